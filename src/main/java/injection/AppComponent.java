/*
 * Assembles the app's dependency graph and fills view model factories with the use cases they
 * need. Builder.build supplies a default for each of the thirteen modules left unset and hands
 * them to AppComponentImpl. Its constructor runs initialize, initialize2 and initialize3 in that
 * order, so every provider passed to a factory is assigned before a later line hands it on, and
 * then creates the three screen injectors. Each inject call made through TargetRegistry either
 * forwards to one of those injectors or sets the target's fields directly. The fields it sets hold
 * new use case objects that wrap the shared repositories, APIs and stores the memoized providers
 * return. DoubleCheck defers each wrapped provider until something first calls get(), so nothing
 * is constructed until an inject call or another provider asks for it.
 */
package injection;

import app.di.DatabaseFactory;
import app.di.DatabaseModule;
import app.di.DriverPreferencesFactory;
import app.di.InterceptorsFactory;
import app.di.JsonConverterFactory;
import app.di.OkHttpClientFactory;
import app.di.NetworkModule;
import app.di.RetrofitFactory;
import app.di.RetrofitV2Factory;
import app.di.RetrofitV3Factory;
import app.di.RetrofitV4Factory;
import app.di.SecureStoreFactory;
import app.di.SecurityModule;
import account.AccountService;
import app.account.AccountApi;
import app.account.AccountModule;
import app.account.AccountServiceFactory;
import app.account.UserDao;
import app.account.UserDaoFactory;
import app.config.RemoteConfigFactory;
import app.config.ConfigRepositoryFactory;
import app.db.OfflineTaskRequestDao;
import app.di.providers.DeliveryProofDaoFactory;
import app.dispatch.DispatchApi;
import app.dispatch.DispatchModule;
import app.dispatch.DispatchRepositoryFactory;
import app.dispatch.DispatchApiFactory;
import app.duty.DispatchRepository;
import app.sync2.OfflineSyncRepository;
import offlinetask.di.OfflineTaskModule;
import app.dropoff.repository.DropOffRepositoryImpl;
import app.mapper.DropOffShuttleListMapper;
import app.mapper.DropOffShuttleMapper;
import android.content.Context;
import dropoff.api.DropOffApi;
import sb.DropOffRetrofitApi;
import app.driver.task2.TaskService;
import relation.RelationDao;
import shipment.network.ShipmentApi;
import shipment.network.ShipmentApiModule;
import app.di.providers.QueueTaskDaoFactory;
import app.di.providers.TaskDaoFactory;
import app.di.providers.TaskApiFactory;
import app.di.providers.TaskApiV2Factory;
import app.di.providers.TaskApiV3Factory;
import app.di.providers.TaskApiV4Factory;
import app.di.providers.TaskApi;
import app.di.providers.TaskModule;
import app.di.providers.TaskRepositoryFactory;
import app.di.service.PayrollApiProvider;
import app.di.service.PayrollApiV2Provider;
import app.di.service.PayrollModule;
import app.di.service.PayrollService;
import app.di.service.PayrollRepositoryProvider;
import app.di.service2.HistoryApiV2Factory;
import app.di.service2.HistoryApiFactory;
import app.di.service2.HistoryApi;
import app.di.service2.HistoryModule;
import app.di.service2.HistoryRepositoryFactory;
import app.di.service2.HistoryApiV3Factory;
import app.injection.TargetRegistry;
import app.injection2.DataModule;
import app.injection2.FirebaseRemoteConfigFactory;
import app.injection2.RemoteConfigSourceFactory;
import app.injection2.RejectReasonDaoFactory;
import app.reschedule.view.RejectReasonDao;
import app.session.ConfigRepository;
import app.task.repository.CourierQueueTaskRepository;
import app.task.repository.CourierTaskRepository;
import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelRepository;
import app.task2.TaskRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import driver.task.api.TaskRemoteSource;
import guide.RemoteConfigSource;
import payroll3.PayrollRepository;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.Gson;
import com.quavivik.services.driver.data.RoomDatabase;
import dagger.internal.DoubleCheck;
import driver.storage.DriverPreferences;
import java.util.ArrayList;
import chat2.ChatViewModelFactory;
import app.usecase2.GetCourierAgentUseCase;
import app.dropoff.DropOffViewModelFactory;
import account.usecase.GetCurrentUserUseCase;
import app.analytics.MixpanelTracker;
import app.driver.task.TaskCompletableUseCase;
import app.dropoff2.GetDropOffParcelsUseCase;
import app.dropoff2.SubmitRescheduleUseCase;
import session.usecase.RemainingCountManager;
import dropoff.view.DropOffShuttleViewModelFactory;
import contact.ContactPickUpViewModelFactory;
import app.dropoff2.GetDropOffShuttleListUseCase;
import app.dropoff2.GetDropOffShuttleUseCase;
import app.pickup2.PickUpAlertViewModelFactory;
import app.task.confirm.FreezeTaskViewModelFactory;
import app.driver.task.TaskTimestampUseCase;
import app.home.HomeViewModelFactory;
import announcement3.AnnouncementRepository;
import app.announcement.AnnouncementModule;
import app.announcement.AnnouncementScreensInjector;
import app.repository.ShipmentRepositoryImpl;
import app.wrappers.SyncDataViewModelFactory;
import app.usecase.DeliveryFinishActivateUseCase;
import app.usecase2.GetDeliveryProofsUseCase;
import offline.OfflineFinishWithUploadUseCase;
import offline.OfflineRequestController;
import offline.OfflineRequestListUseCase;
import account.view.AccountViewModelFactory;
import account.usecase.AnnouncementStore;
import account.usecase.CanRequestOtpUseCase;
import account.usecase.ChangePasswordUseCase;
import account.usecase.GetProfileUseCase;
import account.usecase.LogoutUseCase;
import account.usecase.OnboardingStore;
import account.usecase.SendOtpUseCase;
import account.usecase.TutorialStore;
import account.usecase.WalkthroughStore;
import app.usecase.MitraContactUseCase;
import app.usecase.ScoreBoardActivateUseCase;
import app.usecase2.ResetUseCase;
import dispatch.DispatchOnDutyUseCase;
import offline.OfflineStateHolder;
import announcement.ui.AnnouncementListViewModelFactory;
import app.camera2.CameraViewModelFactory;
import app.driver.task.TaskFreezeChecker;
import app.camera2.UploadImageViewModelFactory;
import app.usecase.EnabledFromGalleryActivateUseCase;
import app.courier.task2.TaskFinishViewModelFactory;
import app.driver.reason.SubscriptionRejectReasonViewModelFactory;
import app.driver.task.CancelQueueTaskUseCase;
import app.usecase2.GetReasonsUseCase;
import app.forgotpwd.viewmodel.ForgotPasswordViewModelFactory;
import app.forgotpwd.viewmodel.NewPasswordViewModelFactory;
import account.usecase.ResetPasswordUseCase;
import app.forgotpwd.viewmodel.ReceiveOtpViewModelFactory;
import account.usecase.ExchangeOtpUseCase;
import app.history2.HistoryViewModelFactory;
import usecase.ShipmentSearchListUseCase;
import usecase.ShipmentStatusListUseCase;
import app.leave.LeaveViewModelFactory;
import account.usecase.ChangePhoneNumberUseCase;
import account.usecase.GetAppConfigUseCase;
import account.usecase.PagedAccountListUseCase;
import account.usecase.VerifyAccountUseCase;
import app.nearby3.NearbyShipmentViewModelFactory;
import app.driver.task.FetchFreezeTimerTask;
import app.usecase2.GetShipmentStatusUseCase;
import app.pickup.timeline.ScoreViewModelFactory;
import data.score.ScoreModule;
import scoring.ScoringUseCase;
import notification.DashboardRepository;
import score.GetOnboardPointPageUseCase;
import score.GetOnboardPointRankUseCase;
import score.GetRankPreviousMonthUseCase;
import score.GetRankUseCase;
import score.GetScoreBoardDetailUseCase;
import score.GetScoreBoardMonthsUseCase;
import score.GetScoreBoardPerMonthUseCase;
import score.GetScoreConfigurationUseCase;
import scoring.ScoringUseCase;
import app.pickup2.PickUpActionViewModelFactory;
import app.usecase.PickupWeightVisibilityUseCase;
import app.usecase2.GetPickupTypeUseCase;
import app.usecase2.LogLocationUseCase;
import dispatch.DispatchPickupConfirmUseCase;
import dispatch.DispatchPickupRejectUseCase;
import app.pickup2.PickUpCanceledViewModelFactory;
import app.driver.task.FetchCourierTaskById;
import app.reschedule2.ReschedulePickUpViewModelFactory;
import app.setuppin.SetupPinViewModelFactory;
import app.splash.SplashViewModelFactory;
import app.usecase.FeatureInAppUpdateChecker;
import app.usecase.ForceUpdateChecker;
import app.usecase2.CheckLocalRelationUseCase;
import session.usecase.SendbirdSessionUseCase;
import session.usecase.SessionTimeoutReader;
import session.usecase.SessionValidityUseCase;
import app.task.confirm.TaskDetailViewModelFactory;
import app.task.search.TaskSearchViewModelFactory;
import app.driver.task.SearchTasksByKeywordUseCase;
import app.transferdetail.TransferTaskDetailViewModelFactory;
import app.driver.task.CancelTransferTaskUseCase;
import app.driver.task.ConfirmTransferTaskUseCase;
import app.driver.task.TransferTaskAssignUseCase;
import app.usecase.BigpackWeightConfigUseCase;
import app.ui.requests.TaskSimilarAddressViewModelFactory;
import app.viewmodel.LoginViewModelFactory;
import app.reschedule.RescheduleModule;
import app.task.SubmitTaskUseCase;
import app.usecase.ChatPosActivateUseCase;
import app.usecase.RescheduleReasonsUseCase;
import auth.usecase.LoginUseCase;
import inject.network.LoginModule;
import account.usecase.FetchFcmTokenUseCase;
import account.usecase.SetUpFcmTokenUseCase;
import account.usecase.TokenStore;
import app.usecase2.LoadMasterDataUseCase;
import session.usecase.UserSessionUseCase;
import extratime.ExtraTimeViewModelFactory;
import forgotpin.ForgotPinViewModelFactory;
import history.HistoryCheckoutViewModelFactory;
import history.search.HistorySearchViewModelFactory;
import usecase.SearchQueryUseCase;
import usecase.ShipmentSearchUseCase;
import history2.HistoryListViewModelFactory;
import app.driver.task.TaskDateSettingsUseCase;
import app.driver.task.TaskDateUseCase;
import usecase.ShipmentDateListUseCase;
import usecase.ShipmentDetailUseCase;
import usecase.ShipmentFilterListUseCase;
import usecase.ShipmentListUseCase;
import usecase.TaskDetailUseCase;
import usecase.TaskHistoryUseCase;
import usecase.ToggleUseCase;
import nearby.NearbyModule;
import data.api.PreferenceStore;
import app.nearby2.NearbyShipmentPageUseCase;
import app.nearby2.AcceptNearbyShipmentUseCase;
import app.nearby2.NearbyActiveUseCase;
import app.nearby2.NearbyShownUseCase;
import app.nearby2.NearbyTimestampUseCase;
import app.nearby2.NearbyLimitUseCase;
import app.nearby2.NearbyUpdateTimeUseCase;
import app.nearby2.NearbyFlaggedUseCase;
import app.nearby2.NearbyBaseUseCase;
import app.nearby2.NearbyEnabledUseCase;
import app.nearby2.NearbyVisibleUseCase;
import app.mapper.NearbyShipmentItemMapper;
import app.mapper.CachedTaskMapper;
import injection.binding.RejectReasonViewModelFactory;
import payroll.view.PayrollViewModelFactory;
import payroll2.CheckoutViewModelFactory;
import pininput.InputPinViewModelFactory;
import reason.nav.TaskDetailRejectViewModelFactory;
import subscription.SubscriptionViewModelFactory;
import app.driver.task.FetchActiveTaskCount;
import app.driver.task.FetchCourierQueueTasks;
import app.driver.task.FetchQueueTaskByLocation;
import app.driver.task.FetchTaskDetailByShipment;
import app.driver.task.CourierTaskListUseCase;
import app.driver.task.SubmitTransferTaskUseCase;
import app.driver.task.TransferTaskCourierListUseCase;
import app.usecase.GetConfigMaximumMultipleUseCase;
import transfertask.TransferTaskViewModelFactory;
import app.driver.task.FetchTransferTaskList;
import app.driver.task.TransferTaskListUseCase;
import app.usecase.TransferTaskEligibleUseCase;
import transfertask.reason.TransferTaskReasonViewModelFactory;
import app.usecase2.GetReasonsByTransferTypeUseCase;
import ui.task.delivery.AddDeliveryViewModelFactory;
import ui.verifypickup.VerifyPickupViewModelFactory;
import transfertask.TransferTaskSelectionViewModelFactory;
import app.usecase.GetCourierValidTransferConfig;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import security.SecureStore;

/**
 * Root dependency graph of the app (App.component). It holds one instance of each shared value
 * (storage, database, HTTP stack, the four Retrofit versions) and injects the view model
 * factories through the TargetRegistry overloads.
 *
 * To inject another factory: add its overload to TargetRegistry, the providers it needs to
 * initialize (after the ones they use) and an inject method below that sets its fields.
 */
public final class AppComponent {

  /**
   * Returns a new Builder. Nothing is constructed until build() is called, and each build() makes
   * a new AppComponentImpl with its own memoized providers, so two components never share
   * singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider is an instance field, so the single instances it hands out live exactly as long
   * as this component object and are reached only through the TargetRegistry methods below.
   */
  private static final class AppComponentImpl implements TargetRegistry {
    private final AppComponentImpl component = this;

    /**
     * Start of the security chain. driverPreferencesProvider is built on it, and through the
     * preferences it reaches the interceptors, the config, task, payroll, account, shipment and
     * nearby builders.
     */
    private Provider<SecureStore> secureStoreProvider;

    private Provider<DriverPreferences> driverPreferencesProvider;

    /**
     * One database for the whole graph. Each DAO provider and lambda calls get() on this field, so
     * every store, from rejected reasons to drop-off reminders, comes from the same database
     * instance.
     */
    private Provider<RoomDatabase> databaseProvider;

    private Provider<Gson> jsonConverterProvider;

    private Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    /**
     * Interceptor list built from the preferences, the database and the Chucker interceptor.
     * OkHttpClientFactory is its only consumer in this class.
     */
    private Provider<ArrayList<Interceptor>> interceptorsProvider;

    /**
     * One OkHttpClient. All four Retrofit providers are created from this same provider.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Retrofit for the first API version. The dispatch, score, reschedule, login, payment and
     * announcement APIs and one of the drop-off services are created on this one only.
     */
    private Provider<Retrofit> retrofitProvider;

    /**
     * Second-version Retrofit. The nearby repository uses it alone, while the task, payroll,
     * history, account, shipment and drop-off builders pair it with the first version.
     */
    private Provider<Retrofit> retrofitProvider2;

    /**
     * Third-version Retrofit. Only the task and history APIs are created on it.
     */
    private Provider<Retrofit> retrofitProvider3;

    /**
     * Fourth-version Retrofit. Its only consumer is taskApiProvider4.
     */
    private Provider<Retrofit> retrofitProvider4;

    /**
     * FirebaseRemoteConfig, read by the config repository, the remote config source, and the task,
     * payroll, history and nearby repositories.
     */
    private Provider<FirebaseRemoteConfig> remoteConfigProvider;

    /**
     * Session repository. The session validity, Sendbird session, user session, session timeout,
     * session logout and remaining count use cases wrap it.
     */
    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<RejectReasonDao> rejectReasonDaoProvider;

    /**
     * Flag and config source built from remote config and the rejected-reason store. The force
     * update, in-app update, gallery, bigpack weight, transfer, chat, pickup weight and reschedule
     * reason use cases wrap it.
     */
    private Provider<RemoteConfigSource> remoteConfigSourceProvider;

    /**
     * Four TaskApi instances, one per Retrofit version. All four go into taskRepositoryProvider
     * and into nothing else.
     */
    private Provider<TaskApi> taskApiProvider;

    private Provider<TaskApi> taskApiProvider2;

    private Provider<TaskApi> taskApiProvider3;

    private Provider<TaskApi> taskApiProvider4;

    /**
     * Typed CourierTaskRepository but created by TaskDaoFactory on the shared database. It is
     * passed only to the task repository.
     */
    private Provider<CourierTaskRepository> courierTaskDaoProvider;

    private Provider<CourierQueueTaskRepository> queueTaskDaoProvider;

    /**
     * The same memoized DAO goes to both the offline sync repository and the task repository, so
     * both work on one instance.
     */
    private Provider<OfflineTaskRequestDao> offlineTaskRequestDaoProvider;

    private Provider<DropOffParcelRepository> dropOffParcelDaoProvider;

    private Provider<DeliveryProofRepository> deliveryProofDaoProvider;

    /**
     * Task repository built on the four task APIs and the local task, queue, offline, parcel and
     * proof stores, plus preferences and remote config. Many task use cases below, the task
     * screens injector and the home injector all wrap this one instance.
     */
    private Provider<TaskRepository> taskRepositoryProvider;

    private Provider<PayrollService> payrollServiceProvider;

    private Provider<PayrollService> payrollServiceProvider2;

    /**
     * Payroll repository. Only the payroll screens injector and the home injector receive it.
     */
    private Provider<PayrollRepository> payrollRepositoryProvider;

    private Provider<HistoryApi> historyApiProvider;

    private Provider<HistoryApi> historyApiProvider2;

    private Provider<HistoryApi> historyApiProvider3;

    /**
     * Typed TaskRemoteSource although HistoryRepositoryFactory builds it. Every history, search
     * and filter use case below wraps this instance.
     */
    private Provider<TaskRemoteSource> historyRepositoryProvider;

    private Provider<AccountApi> accountApiProvider;

    private Provider<AccountApi> accountApiProvider2;

    private Provider<UserDao> userDaoProvider;

    /**
     * Shared account service. The current user, profile, OTP, password, leave and store use cases
     * are each created fresh around it on every inject call.
     */
    private Provider<AccountService> accountServiceProvider;

    private Provider<DispatchApi> dispatchApiProvider;

    /**
     * Dispatch repository on the first-version dispatch API only. The on-duty and pickup confirm
     * and reject use cases wrap it.
     */
    private Provider<DispatchRepository> dispatchRepositoryProvider;

    private Provider<ShipmentApi> shipmentApiProvider;

    private Provider<ShipmentApi> shipmentApiProvider2;

    private Provider<RelationDao> relationDaoProvider;

    /**
     * TaskService returned by provideRelationRepository. The home injector casts it to
     * ShipmentRepositoryImpl, so this provider has to keep returning that class.
     */
    private Provider<TaskService> taskServiceProvider;

    /**
     * Context from AccountModule. In this class it only feeds the drop-off shuttle mapper.
     */
    private Provider<Context> contextProvider;

    private Provider<OfflineSyncRepository> offlineSyncRepositoryProvider;

    /**
     * Read only by the home injector. The announcement list goes through
     * AnnouncementScreensInjector instead, which gets the first Retrofit and the database.
     */
    private Provider<AnnouncementRepository> announcementRepositoryProvider;

    /**
     * DropOffApi backed by one DropOffRepositoryImpl. Because it is memoized, the drop-off and
     * shuttle factories and the home injector all share that repository.
     */
    private Provider<DropOffApi> dropOffApiProvider;

    /**
     * Created once in the constructor and reused by every inject call that forwards to it.
     */
    private TaskScreensInjector taskScreensInjector;

    private PayrollScreensInjector payrollScreensInjector;

    private AnnouncementScreensInjector announcementScreensInjector;

    /**
     * Build passes all thirteen modules, each already non-null, and the constructor hands them to
     * the three initialize steps.
     */
    private AppComponentImpl(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule, final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule, final PayrollModule payrollModule,
        final HistoryModule historyModule, final AccountModule accountModule,
        final DispatchModule dispatchModule, final ShipmentApiModule shipmentApiModule,
        final OfflineTaskModule offlineTaskModule, final AnnouncementModule announcementModule) {
      // initialize must run first. Factory create calls take each field's current value, and a
      // provider read before its assignment would be passed on as null.
      initialize(networkModule, securityModule, databaseModule);
      // initialize3's factory calls use only providers from initialize and from its own earlier
      // lines. Its lambdas, such as the drop-off one, read initialize2's fields only when they are
      // first resolved.
      initialize2(remoteConfigFactory, dataModule, taskModule, payrollModule, historyModule, offlineTaskModule);
      initialize3(accountModule, dispatchModule, shipmentApiModule, announcementModule);
      // The screens' injectors fill their factories from the providers above.
      this.taskScreensInjector = new TaskScreensInjector(taskRepositoryProvider::get, remoteConfigSourceProvider::get,
          taskServiceProvider::get, offlineSyncRepositoryProvider::get, accountServiceProvider::get);
      // A bound method reference such as payrollRepositoryProvider::get captures the provider
      // object right away. This is why the injectors are built only after all three initialize
      // calls, since a null field here throws NullPointerException during construction.
      this.payrollScreensInjector = new PayrollScreensInjector(payrollRepositoryProvider::get, remoteConfigSourceProvider::get,
          accountServiceProvider::get);
      // Gets the raw first Retrofit and the database rather than announcementRepositoryProvider,
      // so the announcement screens build their own objects from those two.
      this.announcementScreensInjector = new AnnouncementScreensInjector(retrofitProvider::get, databaseProvider::get);
    }

    /**
     * Each provider is created once, and a line may only pass fields assigned above it.
     */
    private void initialize(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule) {
      // DoubleCheck.provider memoizes. The first get() runs the wrapped factory, and every later
      // get() returns that same object, with locking so that concurrent first calls still produce
      // a single instance.
      this.secureStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(securityModule));
      // Needs secureStoreProvider from the line above. Moving it higher would pass null to the
      // factory.
      this.driverPreferencesProvider = DoubleCheck.provider(DriverPreferencesFactory.create(securityModule, secureStoreProvider));
      // Has no dependencies of its own, but it must come before the interceptors and before every
      // DAO provider in the later steps.
      this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModule));
      this.jsonConverterProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModule));
      // A method reference in place of a generated factory. DoubleCheck still makes
      // provideChuckerInterceptor run at most once per component.
      this.chuckerInterceptorProvider = DoubleCheck.provider(networkModule::provideChuckerInterceptor);
      // Needs the preferences, database and Chucker providers assigned above, because their
      // Provider objects are handed over by value here.
      this.interceptorsProvider = DoubleCheck.provider(InterceptorsFactory.create(networkModule, driverPreferencesProvider, databaseProvider, chuckerInterceptorProvider));
      // Placing this above the interceptor line would give OkHttpClientFactory a null provider.
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, interceptorsProvider));
      // All four Retrofit providers start from the same okHttpClientProvider. Each version's
      // factory decides what sets its Retrofit apart.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, okHttpClientProvider));
      this.retrofitProvider2 = DoubleCheck.provider(RetrofitV2Factory.create(networkModule, okHttpClientProvider));
      this.retrofitProvider3 = DoubleCheck.provider(RetrofitV3Factory.create(networkModule, okHttpClientProvider));
      this.retrofitProvider4 = DoubleCheck.provider(RetrofitV4Factory.create(networkModule, okHttpClientProvider));
    }

    /**
     * Remote config, the session repository, the task, payroll and history graphs, on the storage
     * and HTTP providers of initialize. The drop-off parcel store is the database's own DAO.
     */
    private void initialize2(final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule, final PayrollModule payrollModule,
        final HistoryModule historyModule, final OfflineTaskModule offlineTaskModule) {
      // Remote config comes from dataModule. remoteConfigFactory is used only for the
      // ConfigRepository on the next line.
      this.remoteConfigProvider = DoubleCheck.provider(FirebaseRemoteConfigFactory.create(dataModule));
      // Needs the preferences from initialize and remoteConfigProvider from the line above.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(remoteConfigFactory, driverPreferencesProvider, remoteConfigProvider));
      // Rejected-reason store on the shared database. It is the second input of the remote config
      // source.
      this.rejectReasonDaoProvider = DoubleCheck.provider(RejectReasonDaoFactory.create(dataModule, databaseProvider));
      // Must follow both remote config and the rejected-reason store, which it combines.
      this.remoteConfigSourceProvider = DoubleCheck.provider(RemoteConfigSourceFactory.create(dataModule, remoteConfigProvider, rejectReasonDaoProvider));
      // The index of each task API matches its Retrofit version. For example, TaskApiV3Factory
      // receives retrofitProvider3.
      this.taskApiProvider = DoubleCheck.provider(TaskApiFactory.create(taskModule, retrofitProvider));
      this.taskApiProvider2 = DoubleCheck.provider(TaskApiV2Factory.create(taskModule, retrofitProvider2));
      this.taskApiProvider3 = DoubleCheck.provider(TaskApiV3Factory.create(taskModule, retrofitProvider3));
      this.taskApiProvider4 = DoubleCheck.provider(TaskApiV4Factory.create(taskModule, retrofitProvider4));
      // Both local task stores come from taskModule and the shared database.
      this.courierTaskDaoProvider = DoubleCheck.provider(TaskDaoFactory.create(taskModule, databaseProvider));
      this.queueTaskDaoProvider = DoubleCheck.provider(QueueTaskDaoFactory.create(taskModule, databaseProvider));
      // The lambda reads databaseProvider when it is first resolved, not when it is assigned, so
      // unlike the factory lines it does not depend on line order. DoubleCheck still calls the
      // module method once.
      this.offlineTaskRequestDaoProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRequestDao(databaseProvider.get()));
      // Gets the same offline request DAO as the task repository, plus the preferences.
      this.offlineSyncRepositoryProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRepository(offlineTaskRequestDaoProvider.get(), driverPreferencesProvider.get()));
      // getDropOffParcelDao is called once and cached. The drop-off repository in initialize3
      // receives this same instance.
      this.dropOffParcelDaoProvider = DoubleCheck.provider(() -> databaseProvider.get().getDropOffParcelDao());
      this.deliveryProofDaoProvider = DoubleCheck.provider(DeliveryProofDaoFactory.create(taskModule, databaseProvider));
      // Takes eleven providers after the module, in the order the factory expects: four task APIs,
      // the courier, queue, offline and parcel stores, preferences, the proof store and remote
      // config. All of them must be assigned above.
      this.taskRepositoryProvider = DoubleCheck.provider(TaskRepositoryFactory.create(taskModule, taskApiProvider, taskApiProvider2, taskApiProvider3, taskApiProvider4, courierTaskDaoProvider, queueTaskDaoProvider, offlineTaskRequestDaoProvider, dropOffParcelDaoProvider, driverPreferencesProvider, deliveryProofDaoProvider, remoteConfigProvider));
      // The payroll services use Retrofit versions one and two, and the repository on the next
      // lines needs both.
      this.payrollServiceProvider = DoubleCheck.provider(PayrollApiProvider.create(payrollModule, retrofitProvider));
      this.payrollServiceProvider2 = DoubleCheck.provider(PayrollApiV2Provider.create(payrollModule, retrofitProvider2));
      // Built on both payroll services, the preferences and remote config.
      this.payrollRepositoryProvider = DoubleCheck.provider(PayrollRepositoryProvider.create(payrollModule, payrollServiceProvider, payrollServiceProvider2, driverPreferencesProvider, remoteConfigProvider));
      // The history APIs use Retrofit versions one to three. Each is created on the Retrofit with
      // its own index.
      this.historyApiProvider = DoubleCheck.provider(HistoryApiFactory.create(historyModule, retrofitProvider));
      this.historyApiProvider2 = DoubleCheck.provider(HistoryApiV2Factory.create(historyModule, retrofitProvider2));
      this.historyApiProvider3 = DoubleCheck.provider(HistoryApiV3Factory.create(historyModule, retrofitProvider3));
      // Combines the three history APIs with remote config. It has no local store here.
      this.historyRepositoryProvider = DoubleCheck.provider(HistoryRepositoryFactory.create(historyModule, historyApiProvider, historyApiProvider2, historyApiProvider3, remoteConfigProvider));
    }

    /**
     * The account (AccountService on both account APIs, the user store and the preferences),
     * dispatch, shipment (TaskService) and drop-off (DropOffApi) graphs.
     */
    private void initialize3(final AccountModule accountModule, final DispatchModule dispatchModule,
        final ShipmentApiModule shipmentApiModule, final AnnouncementModule announcementModule) {
      // Written fully qualified because the factory is not imported. The V2 line creates the
      // second account API on retrofitProvider2.
      this.accountApiProvider = DoubleCheck.provider(app.account.AccountApiFactory.create(accountModule, retrofitProvider));
      this.accountApiProvider2 = DoubleCheck.provider(app.account.AccountApiV2Factory.create(accountModule, retrofitProvider2));
      // User store on the shared database. Both the account service and the TaskService read it.
      this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(accountModule, databaseProvider));
      // Needs the two account APIs, the user store and the preferences, so it must come after
      // them.
      this.accountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(accountModule, accountApiProvider, accountApiProvider2, userDaoProvider, driverPreferencesProvider));
      // Dispatch uses only the first API version, and its repository on the next line wraps that
      // API.
      this.dispatchApiProvider = DoubleCheck.provider(DispatchApiFactory.create(dispatchModule, retrofitProvider));
      this.dispatchRepositoryProvider = DoubleCheck.provider(DispatchRepositoryFactory.create(dispatchModule, dispatchApiProvider));
      // These shipment lambdas call retrofitProvider.get() and retrofitProvider2.get() on first
      // use, so the Retrofit instances are resolved lazily.
      this.shipmentApiProvider = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApi(retrofitProvider.get()));
      this.shipmentApiProvider2 = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApiV2(retrofitProvider2.get()));
      // Relation store on the shared database, used only by the TaskService below.
      this.relationDaoProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationDao(databaseProvider.get()));
      // The TaskService needs six inputs: both shipment APIs, the relation and user stores, the
      // database itself and the preferences. The lambda resolves all six when it is first called.
      this.taskServiceProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationRepository(shipmentApiProvider.get(), shipmentApiProvider2.get(), relationDaoProvider.get(), userDaoProvider.get(), databaseProvider.get(), driverPreferencesProvider.get()));
      this.contextProvider = DoubleCheck.provider(app.account.ContextFactory.create(accountModule));
      // The announcement API and DAO are created inline on the first get() and have no providers
      // of their own. Only the resulting repository is cached.
      this.announcementRepositoryProvider = DoubleCheck.provider(() -> announcementModule.provideAnnouncementRepository(
          announcementModule.provideAnnouncementApi(retrofitProvider.get()), announcementModule.provideAnnouncementDao(databaseProvider.get())));
      // The drop-off repository has no module: it is built on the drop-off Retrofit service of
      // the first two API versions, the parcel and reminder stores and the shuttle mappers.
      this.dropOffApiProvider = DoubleCheck.provider(() -> {
        // One mapper serves both the list mapper and the repository's single-shuttle mapping.
        DropOffShuttleMapper shuttleMapper = new DropOffShuttleMapper(contextProvider.get());
        // Retrofit.create makes one DropOffRetrofitApi service for each of the first two versions.
        // The reminder DAO is taken directly from the shared database.
        return new DropOffRepositoryImpl(retrofitProvider.get().create(DropOffRetrofitApi.class),
            retrofitProvider2.get().create(DropOffRetrofitApi.class), dropOffParcelDaoProvider.get(),
            new DropOffShuttleListMapper(shuttleMapper), shuttleMapper, databaseProvider.get().getDropOffReminderDao());
      });
    }

    /**
     * Forwards to a private helper that sets the fields and returns the same instance. The return
     * value is ignored here, as in the other overloads below.
     */
    @Override
    public void inject(ChatViewModelFactory target) {
      injectChatViewModelFactory(target);
    }

    private ChatViewModelFactory injectChatViewModelFactory(ChatViewModelFactory instance) {
      // A new use case on every call, built around the memoized TaskService.
      instance.setGetCourierAgentUseCase(new GetCourierAgentUseCase(taskServiceProvider.get()));
      return instance;
    }

    @Override
    public void inject(DropOffViewModelFactory target) {
      injectDropOffViewModelFactory(target);
    }

    private DropOffViewModelFactory injectDropOffViewModelFactory(DropOffViewModelFactory instance) {
      // Parcels are read through the memoized drop-off repository, while confirming and finishing
      // the flow go through the task repository.
      instance.setGetDropOffParcelUseCase(new GetDropOffParcelsUseCase(dropOffApiProvider.get()));
      instance.setConfirmDropOffUseCase(new SubmitRescheduleUseCase(taskRepositoryProvider.get()));
      instance.setDropOffFlowDependency(new TaskCompletableUseCase(taskRepositoryProvider.get()));
      // The reminder count is managed through the session ConfigRepository.
      instance.setRemainingReminderDropOffUseCase(new RemainingCountManager(configRepositoryProvider.get()));
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      // A new MixpanelTracker is constructed on each inject call. It is not taken from the graph.
      instance.setMixpanelTracker(new MixpanelTracker());
      return instance;
    }

    @Override
    public void inject(DropOffShuttleViewModelFactory target) {
      injectDropOffShuttleViewModelFactory(target);
    }

    private DropOffShuttleViewModelFactory injectDropOffShuttleViewModelFactory(DropOffShuttleViewModelFactory instance) {
      // The list and detail use cases wrap the same DropOffApi instance.
      instance.setGetDropOffShuttleUseCase(new GetDropOffShuttleListUseCase(dropOffApiProvider.get()));
      instance.setGetDropOffShuttleDetailUseCase(new GetDropOffShuttleUseCase(dropOffApiProvider.get()));
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      return instance;
    }

    @Override
    public void inject(ContactPickUpViewModelFactory target) {
      // Sets the one field inline, without a helper method.
      target.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
    }

    @Override
    public void inject(PickUpAlertViewModelFactory target) {
      injectPickUpAlertViewModelFactory(target);
    }

    private PickUpAlertViewModelFactory injectPickUpAlertViewModelFactory(PickUpAlertViewModelFactory instance) {
      return instance;
    }

    @Override
    public void inject(FreezeTaskViewModelFactory target) {
      injectFreezeTaskViewModelFactory(target);
    }

    private FreezeTaskViewModelFactory injectFreezeTaskViewModelFactory(FreezeTaskViewModelFactory instance) {
      // Freeze time configuration is read through the task repository.
      instance.setConfigFreezeTimeUseCase(new TaskTimestampUseCase(taskRepositoryProvider.get()));
      return instance;
    }

    /**
     * The home screen's factory is filled by HomeScreensInjector, on the graph's repositories.
     */
    @Override
    public void inject(HomeViewModelFactory target) {
      // A new HomeScreensInjector is built on every call from suppliers bound to the memoized
      // providers. The cast to ShipmentRepositoryImpl runs whenever the injector calls that
      // supplier, and it throws ClassCastException if the TaskService is another class. The nearby
      // supplier builds a new NearbyModule, API, mapper chain and repository on each call, on the
      // second Retrofit, so that repository is not shared with the nearby screen.
      new HomeScreensInjector(taskRepositoryProvider::get, remoteConfigSourceProvider::get, configRepositoryProvider::get,
          accountServiceProvider::get, dispatchRepositoryProvider::get, announcementRepositoryProvider::get,
          offlineSyncRepositoryProvider::get, payrollRepositoryProvider::get,
          () -> (ShipmentRepositoryImpl) taskServiceProvider.get(), dropOffApiProvider::get,
          () -> new NearbyModule().provideNearbyRepository(new NearbyModule().provideNearbyApi(retrofitProvider2.get()),
              new NearbyShipmentItemMapper(new CachedTaskMapper()), driverPreferencesProvider.get(), remoteConfigProvider.get())).inject(target);
    }

    @Override
    public void inject(SyncDataViewModelFactory target) {
      injectSyncDataViewModelFactory(target);
    }

    private SyncDataViewModelFactory injectSyncDataViewModelFactory(SyncDataViewModelFactory instance) {
      // The request list and the onboarding controller wrap the same memoized offline sync
      // repository.
      instance.setGetOfflineTaskRequestUseCase(new OfflineRequestListUseCase(offlineSyncRepositoryProvider.get()));
      instance.setSyncDataOnboardingIsShowBeforeUseCase(new OfflineRequestController(offlineSyncRepositoryProvider.get()));
      instance.setGetNewApiDeliveryFinishActivate(new DeliveryFinishActivateUseCase(remoteConfigSourceProvider.get()));
      // The upload use case needs both the task repository and the offline sync repository.
      instance.setSyncTransactionWithImgUseCase(new OfflineFinishWithUploadUseCase(taskRepositoryProvider.get(), offlineSyncRepositoryProvider.get()));
      // Stored delivery proofs are read through the task repository.
      instance.setGetAllProofFromLocal(new GetDeliveryProofsUseCase(taskRepositoryProvider.get()));
      instance.setMixpanelTracker(new MixpanelTracker());
      return instance;
    }

    @Override
    public void inject(AccountViewModelFactory target) {
      injectAccountViewModelFactory(target);
    }

    private AccountViewModelFactory injectAccountViewModelFactory(AccountViewModelFactory instance) {
      // This LogoutUseCase wraps the account service. A different class with the same simple name,
      // written with its package on the line below, wraps the session ConfigRepository.
      instance.setDeleteFCMTokenUseCase(new LogoutUseCase(accountServiceProvider.get()));
      instance.setGetOfflineTaskRequestUseCase(new OfflineRequestListUseCase(offlineSyncRepositoryProvider.get()));
      instance.setCleanUserSessionUseCase(new session.usecase.LogoutUseCase(configRepositoryProvider.get()));
      // ResetUseCase wraps the TaskService.
      instance.setCleanAllTablesUseCase(new ResetUseCase(taskServiceProvider.get()));
      instance.setGetUserUseCase(new GetProfileUseCase(accountServiceProvider.get()));
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      instance.setChangePasswordUseCase(new ChangePasswordUseCase(accountServiceProvider.get()));
      // On-duty state goes through the dispatch repository.
      instance.setOnDutyUseCase(new DispatchOnDutyUseCase(dispatchRepositoryProvider.get()));
      // Offline service state is held on the shared offline sync repository.
      instance.setServiceStateSyncPrefUseCase(new OfflineStateHolder(offlineSyncRepositoryProvider.get()));
      instance.setGetScoreBoardActivate(new ScoreBoardActivateUseCase(remoteConfigSourceProvider.get()));
      // The four store objects on these lines each wrap the account service. Which store goes to
      // which setter is fixed only by these lines.
      instance.setOnboardPointMenuUseCase(new TutorialStore(accountServiceProvider.get()));
      instance.setScoreBoardBadgeShowUseCase(new AnnouncementStore(accountServiceProvider.get()));
      instance.setHomeAccountBadgeShowBeforeUseCase(new WalkthroughStore(accountServiceProvider.get()));
      instance.setHomeAccountBadgeDayShowBeforeUseCase(new OnboardingStore(accountServiceProvider.get()));
      // The same OTP send and limit check pair is created for the account, forgot password and
      // receive OTP factories, each time as new instances.
      instance.setOtpRequestUseCase(new SendOtpUseCase(accountServiceProvider.get()));
      instance.setCheckOtpRequestLimitUseCase(new CanRequestOtpUseCase(accountServiceProvider.get()));
      instance.setMitraContact(new MitraContactUseCase(remoteConfigSourceProvider.get()));
      return instance;
    }

    @Override
    public void inject(AnnouncementListViewModelFactory target) {
      // The announcement injector was created in the constructor from the first Retrofit and the
      // database.
      announcementScreensInjector.inject(target);
    }

    @Override
    public void inject(CameraViewModelFactory target) {
      injectCameraViewModelFactory(target);
    }

    private CameraViewModelFactory injectCameraViewModelFactory(CameraViewModelFactory instance) {
      // The freeze check reads the task repository.
      instance.setGetConfigLocalStorageUseCase(new TaskFreezeChecker(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(UploadImageViewModelFactory target) {
      injectUploadImageViewModelFactory(target);
    }

    private UploadImageViewModelFactory injectUploadImageViewModelFactory(UploadImageViewModelFactory instance) {
      // The gallery flag comes from the remote config source.
      instance.setGetEnabledFromGalleryActivate(new EnabledFromGalleryActivateUseCase(remoteConfigSourceProvider.get()));
      return instance;
    }

    @Override
    public void inject(TaskFinishViewModelFactory target) {
      // Forwards to the task injector, which wraps the task repository, the flag source, the
      // TaskService, the offline sync repository and the account service.
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(SubscriptionRejectReasonViewModelFactory target) {
      injectSubscriptionRejectReasonViewModelFactory(target);
    }

    private SubscriptionRejectReasonViewModelFactory injectSubscriptionRejectReasonViewModelFactory(SubscriptionRejectReasonViewModelFactory instance) {
      // Reasons come from the TaskService, and the queue task cancel goes through the task
      // repository.
      instance.setGetShipmentReasonUseCase(new GetReasonsUseCase(taskServiceProvider.get()));
      instance.setCancelQueueTaskUseCase(new CancelQueueTaskUseCase(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void injectForgotPassword(ForgotPasswordViewModelFactory target) {
      // A distinctly named method rather than an inject overload, declared that way in
      // TargetRegistry.
      injectForgotPasswordViewModelFactory(target);
    }

    private ForgotPasswordViewModelFactory injectForgotPasswordViewModelFactory(ForgotPasswordViewModelFactory instance) {
      instance.setOtpRequestUseCase(new SendOtpUseCase(accountServiceProvider.get()));
      instance.setCheckOtpRequestLimitUseCase(new CanRequestOtpUseCase(accountServiceProvider.get()));
      return instance;
    }

    @Override
    public void injectNewPassword(NewPasswordViewModelFactory target) {
      injectNewPasswordViewModelFactory(target);
    }

    private NewPasswordViewModelFactory injectNewPasswordViewModelFactory(NewPasswordViewModelFactory instance) {
      // Password reset runs through the account service.
      instance.setResetPasswordUseCase(new ResetPasswordUseCase(accountServiceProvider.get()));
      return instance;
    }

    @Override
    public void injectReceiveOtp(ReceiveOtpViewModelFactory target) {
      injectReceiveOtpViewModelFactory(target);
    }

    private ReceiveOtpViewModelFactory injectReceiveOtpViewModelFactory(ReceiveOtpViewModelFactory instance) {
      // The OTP exchange, send and limit check all wrap the same account service.
      instance.setSubmitOtpUseCase(new ExchangeOtpUseCase(accountServiceProvider.get()));
      instance.setOtpRequestUseCase(new SendOtpUseCase(accountServiceProvider.get()));
      instance.setCheckOtpRequestLimitUseCase(new CanRequestOtpUseCase(accountServiceProvider.get()));
      return instance;
    }

    @Override
    public void inject(HistoryViewModelFactory target) {
      injectHistoryViewModelFactory(target);
    }

    private HistoryViewModelFactory injectHistoryViewModelFactory(HistoryViewModelFactory instance) {
      // Both history transfer use cases wrap the history repository.
      instance.setGetHistoryTransferListUseCase(new ShipmentSearchListUseCase(historyRepositoryProvider.get()));
      instance.setGetHistoryTransferFilterUseCase(new ShipmentStatusListUseCase(historyRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(LeaveViewModelFactory target) {
      injectLeaveViewModelFactory(target);
    }

    private LeaveViewModelFactory injectLeaveViewModelFactory(LeaveViewModelFactory instance) {
      // The four leave use cases wrap the account service. Which account operation each setter
      // receives is decided by these lines only.
      instance.setGetTodayLeaveListUseCase(new GetAppConfigUseCase(accountServiceProvider.get()));
      instance.setGetLeaveHistoryListUseCase(new PagedAccountListUseCase(accountServiceProvider.get()));
      instance.setSubmitLeaveFormsUseCase(new VerifyAccountUseCase(accountServiceProvider.get()));
      instance.setSubmitCancelLeaveFormsUseCase(new ChangePhoneNumberUseCase(accountServiceProvider.get()));
      instance.setMixpanelTracker(new MixpanelTracker());
      return instance;
    }

    @Override
    public void inject(NearbyShipmentViewModelFactory target) {
      injectNearbyShipmentViewModelFactory(target);
    }

    private NearbyShipmentViewModelFactory injectNearbyShipmentViewModelFactory(NearbyShipmentViewModelFactory instance) {
      // Builds a nearby repository for this call only, from new NearbyModule instances, the second
      // Retrofit, a mapper chain, the preferences and remote config. Two injected factories
      // therefore each get their own repository.
      PreferenceStore nearby = new NearbyModule().provideNearbyRepository(new NearbyModule().provideNearbyApi(retrofitProvider2.get()),
          new NearbyShipmentItemMapper(new CachedTaskMapper()), driverPreferencesProvider.get(), remoteConfigProvider.get());
      // The eleven nearby use cases on this and the following lines all share the one repository
      // built above.
      instance.setGetNearbyShipmentUseCase(new NearbyShipmentPageUseCase(nearby));
      instance.setAcceptNearbyShipmentUseCase(new AcceptNearbyShipmentUseCase(nearby));
      instance.setNearbyShipmentOnboardingRefreshUseCase(new NearbyActiveUseCase(nearby));
      instance.setNearbyShipmentOnboardingListUseCase(new NearbyShownUseCase(nearby));
      instance.setNearbyShipmentConfigLimitOnboardUseCase(new NearbyTimestampUseCase(nearby));
      instance.setNearbyShipmentAcceptCountUseCase(new NearbyLimitUseCase(nearby));
      instance.setNearbyShipmentConfigRadiusUseCase(new NearbyUpdateTimeUseCase(nearby));
      instance.setNearbyShipmentOnboardingTabUseCase(new NearbyFlaggedUseCase(nearby));
      instance.setNearbyShipmentOnboardingDetailInfoUseCase(new NearbyBaseUseCase(nearby));
      instance.setNearbyShipmentConfigNearbyMapUseCase(new NearbyEnabledUseCase(nearby));
      instance.setNearbyShipmentOnboardingMoveMarkerUseCase(new NearbyVisibleUseCase(nearby));
      // Shipment status comes from the TaskService, while the freeze timer and freeze time come
      // from the task repository.
      instance.setGetShipmentStatusUseCase(new GetShipmentStatusUseCase(taskServiceProvider.get()));
      instance.setCheckFreezeTimerTaskUseCase(new FetchFreezeTimerTask(taskRepositoryProvider.get()));
      instance.setConfigFreezeTimeUseCase(new TaskTimestampUseCase(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(ScoreViewModelFactory target) {
      injectScoreViewModelFactory(target);
    }

    private ScoreViewModelFactory injectScoreViewModelFactory(ScoreViewModelFactory instance) {
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      // The score repository is built per call from a new ScoreModule on the first Retrofit and
      // the preferences. The eight scoreboard and rank use cases below share it.
      ScoreModule scoreModule = new ScoreModule();
      DashboardRepository dashboard = scoreModule.createScoreRepository(scoreModule.createScoreApi(retrofitProvider.get()), driverPreferencesProvider.get());
      instance.setGetScoreBoardMonthsUseCase(new GetScoreBoardMonthsUseCase(dashboard));
      instance.setGetScoreBoardPerMonthUseCase(new GetScoreBoardPerMonthUseCase(dashboard));
      instance.setGetScoreBoardDetailUseCase(new GetScoreBoardDetailUseCase(dashboard));
      instance.setGetScoreConfigurationUseCase(new GetScoreConfigurationUseCase(dashboard));
      instance.setGetRankUseCase(new GetRankUseCase(dashboard));
      instance.setGetRankPreviousMonthUseCase(new GetRankPreviousMonthUseCase(dashboard));
      instance.setOnboardPointPageUseCase(new GetOnboardPointPageUseCase(dashboard));
      instance.setOnboardPointRankUseCase(new GetOnboardPointRankUseCase(dashboard));
      return instance;
    }

    @Override
    public void inject(PickUpActionViewModelFactory target) {
      injectPickUpActionViewModelFactory(target);
    }

    private PickUpActionViewModelFactory injectPickUpActionViewModelFactory(PickUpActionViewModelFactory instance) {
      instance.setGetShipmentStatusUseCase(new GetShipmentStatusUseCase(taskServiceProvider.get()));
      instance.setGetProductTypeUseCase(new GetPickupTypeUseCase(taskServiceProvider.get()));
      // Pickup confirm and reject both go through the memoized dispatch repository.
      instance.setDispatchPickupConfirmUseCase(new DispatchPickupConfirmUseCase(dispatchRepositoryProvider.get()));
      ScoreModule scoreModule = new ScoreModule();
      // A separate score repository, built the same way as the score screen's but not shared with
      // it.
      instance.setScoringUseCase(new ScoringUseCase(scoreModule.createScoreRepository(scoreModule.createScoreApi(retrofitProvider.get()), driverPreferencesProvider.get())));
      instance.setLogLocationUseCase(new LogLocationUseCase(taskServiceProvider.get()));
      instance.setDispatchPickupRejectReasonUseCase(new DispatchPickupRejectUseCase(dispatchRepositoryProvider.get()));
      // The weight visibility flag is read from the remote config source.
      instance.setPickupWeightVisibilityUseCase(new PickupWeightVisibilityUseCase(remoteConfigSourceProvider.get()));
      return instance;
    }

    @Override
    public void injectPickUpCanceledViewModelFactory(PickUpCanceledViewModelFactory target) {
      // The helper carries a 2 suffix because the overridden method already uses the plain name
      // with the same parameter type, and Java does not allow two such methods.
      injectPickUpCanceledViewModelFactory2(target);
    }

    private PickUpCanceledViewModelFactory injectPickUpCanceledViewModelFactory2(PickUpCanceledViewModelFactory instance) {
      // The task detail is fetched by id through the task repository.
      instance.setGetTaskDetailUseCase(new FetchCourierTaskById(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(ReschedulePickUpViewModelFactory target) {
      injectReschedulePickUpViewModelFactory(target);
    }

    private ReschedulePickUpViewModelFactory injectReschedulePickUpViewModelFactory(ReschedulePickUpViewModelFactory instance) {
      // A new RescheduleModule per call. Its API and repository are created on the first Retrofit
      // and are not memoized.
      RescheduleModule rescheduleModule = new RescheduleModule();
      instance.setGetRescheduleReasonConfig(new RescheduleReasonsUseCase(remoteConfigSourceProvider.get()));
      instance.setRescheduleUseCase(new SubmitTaskUseCase(rescheduleModule.provideRescheduleRepository(rescheduleModule.provideRescheduleApi(retrofitProvider.get()))));
      return instance;
    }

    @Override
    public void inject(SetupPinViewModelFactory target) {
      // Forwards to the payroll injector, which wraps the payroll repository, the flag source and
      // the account service.
      payrollScreensInjector.inject(target);
    }

    @Override
    public void inject(SplashViewModelFactory target) {
      injectSplashViewModelFactory(target);
    }

    private SplashViewModelFactory injectSplashViewModelFactory(SplashViewModelFactory instance) {
      // The session validity, Sendbird session and timeout reader use cases wrap the session
      // ConfigRepository, while the update checkers read the remote config source.
      instance.setUserLoggedUseCase(new SessionValidityUseCase(configRepositoryProvider.get()));
      instance.setCheckLocalRelationUseCase(new CheckLocalRelationUseCase(taskServiceProvider.get()));
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      instance.setSetSendbirdSessionUseCase(new SendbirdSessionUseCase(configRepositoryProvider.get()));
      instance.setGetVersionConfigUseCase(new SessionTimeoutReader(configRepositoryProvider.get()));
      instance.setGetIsForceUpdateActivate(new ForceUpdateChecker(remoteConfigSourceProvider.get()));
      instance.setGetIsFeatureInAppUpdateActivate(new FeatureInAppUpdateChecker(remoteConfigSourceProvider.get()));
      return instance;
    }

    @Override
    public void inject(TaskDetailViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(TaskSearchViewModelFactory target) {
      injectTaskSearchViewModelFactory(target);
    }

    private TaskSearchViewModelFactory injectTaskSearchViewModelFactory(TaskSearchViewModelFactory instance) {
      // Keyword search runs through the task repository.
      instance.setSearchUseCase(new SearchTasksByKeywordUseCase(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(TransferTaskDetailViewModelFactory target) {
      injectTransferTaskDetailViewModelFactory(target);
    }

    private TransferTaskDetailViewModelFactory injectTransferTaskDetailViewModelFactory(TransferTaskDetailViewModelFactory instance) {
      // The detail, cancel and confirm transfer use cases share the task repository, and the
      // bigpack weight limit comes from remote config.
      instance.setGetTransferTaskDetailUseCase(new TransferTaskAssignUseCase(taskRepositoryProvider.get()));
      instance.setCancelTransferTaskUseCase(new CancelTransferTaskUseCase(taskRepositoryProvider.get()));
      instance.setConfirmTransferTaskUseCase(new ConfirmTransferTaskUseCase(taskRepositoryProvider.get()));
      instance.setBigpackWeightConfigUseCase(new BigpackWeightConfigUseCase(remoteConfigSourceProvider.get()));
      return instance;
    }

    @Override
    public void inject(TaskSimilarAddressViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(LoginViewModelFactory target) {
      injectLoginViewModelFactory(target);
    }

    private LoginViewModelFactory injectLoginViewModelFactory(LoginViewModelFactory instance) {
      // The login factory takes session state from ConfigRepository and master data and relations
      // from the TaskService.
      instance.setUserLoggedUseCase(new SessionValidityUseCase(configRepositoryProvider.get()));
      instance.setCheckLocalRelationUseCase(new CheckLocalRelationUseCase(taskServiceProvider.get()));
      instance.setGetUserUseCase(new GetProfileUseCase(accountServiceProvider.get()));
      instance.setSetUserSessionUseCase(new UserSessionUseCase(configRepositoryProvider.get()));
      instance.setSetSendbirdSessionUseCase(new SendbirdSessionUseCase(configRepositoryProvider.get()));
      instance.setLoadMasterDataUseCase(new LoadMasterDataUseCase(taskServiceProvider.get()));
      // Pushing the FCM token and the locally stored token both go through the account service.
      instance.setPushFCMTokenUseCase(new SetUpFcmTokenUseCase(accountServiceProvider.get()));
      // Gets its own new MixpanelTracker, written fully qualified, instead of one from the graph.
      instance.setGetFCMTokenUseCase(new FetchFcmTokenUseCase(new app.analytics.MixpanelTracker()));
      instance.setCleanUserSessionUseCase(new session.usecase.LogoutUseCase(configRepositoryProvider.get()));
      instance.setFcmTokenLocalUseCase(new TokenStore(accountServiceProvider.get()));
      // The login API and service are built per call from a new LoginModule on the first Retrofit.
      LoginModule loginModule = new LoginModule();
      instance.setLoginUseCase(new LoginUseCase(loginModule.provideLoginService(loginModule.provideLoginApi(retrofitProvider.get()))));
      return instance;
    }

    @Override
    public void inject(ExtraTimeViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(ForgotPinViewModelFactory target) {
      payrollScreensInjector.inject(target);
    }

    @Override
    public void inject(HistoryCheckoutViewModelFactory target) {
      payrollScreensInjector.inject(target);
    }

    @Override
    public void inject(HistorySearchViewModelFactory target) {
      injectHistorySearchViewModelFactory(target);
    }

    private HistorySearchViewModelFactory injectHistorySearchViewModelFactory(HistorySearchViewModelFactory instance) {
      // Both history search use cases wrap the history repository.
      instance.setGetHistoryListBySearchUseCase(new SearchQueryUseCase(historyRepositoryProvider.get()));
      instance.setGetSelriRoListUseCase(new ShipmentSearchUseCase(historyRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(HistoryListViewModelFactory target) {
      injectHistoryListViewModelFactory(target);
    }

    private HistoryListViewModelFactory injectHistoryListViewModelFactory(HistoryListViewModelFactory instance) {
      // Most of these use cases read the history repository, but the last-date and date-range
      // filter use cases read the task repository and the bigpack limit reads remote config.
      instance.setGetHistoryListUseCase(new ShipmentDateListUseCase(historyRepositoryProvider.get()));
      instance.setGetHistoryFilterUseCase(new ShipmentListUseCase(historyRepositoryProvider.get()));
      instance.setGetHistoryDetailUseCase(new TaskDetailUseCase(historyRepositoryProvider.get()));
      instance.setGetSelriRoListUseCase(new ShipmentSearchUseCase(historyRepositoryProvider.get()));
      instance.setGetSelriRoAndRejectDetailUseCase(new ShipmentDetailUseCase(historyRepositoryProvider.get()));
      instance.setLastDateHistoryFilterUseCase(new TaskDateUseCase(taskRepositoryProvider.get()));
      instance.setGetSelriRoFilterUseCase(new ShipmentFilterListUseCase(historyRepositoryProvider.get()));
      instance.setGetConfigSearchUseCase(new ToggleUseCase(historyRepositoryProvider.get()));
      instance.setGetHistoryTransferDetailUseCase(new TaskHistoryUseCase(historyRepositoryProvider.get()));
      instance.setBigpackWeightConfigUseCase(new BigpackWeightConfigUseCase(remoteConfigSourceProvider.get()));
      instance.setDateRangeHistoryFilterUseCase(new TaskDateSettingsUseCase(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(RejectReasonViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(PayrollViewModelFactory target) {
      payrollScreensInjector.inject(target);
    }

    @Override
    public void inject(CheckoutViewModelFactory target) {
      payrollScreensInjector.inject(target);
    }

    @Override
    public void inject(InputPinViewModelFactory target) {
      payrollScreensInjector.inject(target);
    }

    @Override
    public void inject(TaskDetailRejectViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(SubscriptionViewModelFactory target) {
      injectSubscriptionViewModelFactory(target);
    }

    private SubscriptionViewModelFactory injectSubscriptionViewModelFactory(SubscriptionViewModelFactory instance) {
      // The queue task list, detail, assign and count use cases wrap the task repository, and the
      // subscription config comes from the current user use case.
      instance.setGetQueueTaskListUseCase(new FetchCourierQueueTasks(taskRepositoryProvider.get()));
      instance.setGetQueueTaskDetailUseCase(new FetchQueueTaskByLocation(taskRepositoryProvider.get()));
      instance.setAssignQueueTaskUseCase(new FetchTaskDetailByShipment(taskRepositoryProvider.get()));
      instance.setSubscriptionConfig(new GetCurrentUserUseCase(accountServiceProvider.get()));
      instance.setQueueTaskCountUseCase(new FetchActiveTaskCount(taskRepositoryProvider.get()));
      instance.setGetChatPOSActivate(new ChatPosActivateUseCase(remoteConfigSourceProvider.get()));
      return instance;
    }


    @Override
    public void inject(TransferTaskViewModelFactory target) {
      injectTransferTaskViewModelFactory(target);
    }

    private TransferTaskViewModelFactory injectTransferTaskViewModelFactory(TransferTaskViewModelFactory instance) {
      // Eligibility is a remote config flag, and both transfer lists are read through the task
      // repository.
      instance.setTransferTaskEligibleUseCase(new TransferTaskEligibleUseCase(remoteConfigSourceProvider.get()));
      instance.setGetTransferTaskListUseCase(new TransferTaskListUseCase(taskRepositoryProvider.get()));
      instance.setGetReceiverTransferTaskListUseCase(new FetchTransferTaskList(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(TransferTaskReasonViewModelFactory target) {
      injectTransferTaskReasonViewModelFactory(target);
    }

    private TransferTaskReasonViewModelFactory injectTransferTaskReasonViewModelFactory(TransferTaskReasonViewModelFactory instance) {
      // Transfer reasons are fetched through the TaskService.
      instance.setGetTransferReasonUseCase(new GetReasonsByTransferTypeUseCase(taskServiceProvider.get()));
      return instance;
    }

    @Override
    public void inject(AddDeliveryViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(ph.CashPaymentViewModelFactory target) {
      // Calls Retrofit.create on the first Retrofit at every injection, so each factory gets its
      // own PaymentApi service object.
      target.setPaymentApi(retrofitProvider.get().create(com.quavivik.services.driver.data.payment.PaymentApi.class));
    }

    @Override
    public void inject(VerifyPickupViewModelFactory target) {
      taskScreensInjector.inject(target);
    }

    @Override
    public void inject(TransferTaskSelectionViewModelFactory target) {
      injectTransferTaskSelectionViewModelFactory(target);
    }

    private TransferTaskSelectionViewModelFactory injectTransferTaskSelectionViewModelFactory(TransferTaskSelectionViewModelFactory instance) {
      // Task list, submit and courier list use the task repository, the profile comes from the
      // account service and both limits come from remote config.
      instance.setGetTransferTaskUseCase(new CourierTaskListUseCase(taskRepositoryProvider.get()));
      instance.setSubmitTransferTaskUseCase(new SubmitTransferTaskUseCase(taskRepositoryProvider.get()));
      instance.setGetTransferTaskCourierListUseCase(new TransferTaskCourierListUseCase(taskRepositoryProvider.get()));
      instance.setGetUserUseCase(new GetProfileUseCase(accountServiceProvider.get()));
      instance.setGetCourierValidTransferConfig(new GetCourierValidTransferConfig(remoteConfigSourceProvider.get()));
      instance.setGetConfigMaximumMultipleUseCase(new GetConfigMaximumMultipleUseCase(remoteConfigSourceProvider.get()));
      return instance;
    }
  }

  /**
   * Modules left null are replaced by default instances in build.
   */
  public static final class Builder {
    /**
     * All thirteen module fields start null, and build is the only method that assigns them.
     */
    private NetworkModule networkModule;

    private SecurityModule securityModule;

    private DatabaseModule databaseModule;

    private RemoteConfigFactory remoteConfigFactory;

    private DataModule dataModule;

    private TaskModule taskModule;

    private PayrollModule payrollModule;

    private HistoryModule historyModule;

    private AccountModule accountModule;

    private DispatchModule dispatchModule;

    private ShipmentApiModule shipmentApiModule;

    private OfflineTaskModule offlineTaskModule;

    private AnnouncementModule announcementModule;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }

    /**
     * Returns the graph as TargetRegistry. Calling build twice gives two components with separate
     * singletons that still share these module objects.
     */
    public TargetRegistry build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (securityModule == null) {
        this.securityModule = new SecurityModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (remoteConfigFactory == null) {
        this.remoteConfigFactory = new RemoteConfigFactory();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (taskModule == null) {
        this.taskModule = new TaskModule();
      }
      if (payrollModule == null) {
        this.payrollModule = new PayrollModule();
      }
      if (historyModule == null) {
        this.historyModule = new HistoryModule();
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (dispatchModule == null) {
        this.dispatchModule = new DispatchModule();
      }
      if (shipmentApiModule == null) {
        this.shipmentApiModule = new ShipmentApiModule();
      }
      if (offlineTaskModule == null) {
        this.offlineTaskModule = new OfflineTaskModule();
      }
      if (announcementModule == null) {
        this.announcementModule = new AnnouncementModule();
      }
      // Every module has a distinct type, so passing the arguments in the wrong order fails to
      // compile.
      return new AppComponentImpl(networkModule, securityModule, databaseModule, remoteConfigFactory, dataModule, taskModule, payrollModule, historyModule, accountModule, dispatchModule, shipmentApiModule, offlineTaskModule, announcementModule);
    }
  }
}
