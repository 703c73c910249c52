package injection;

import app.di.DatabaseFactory;
import app.di.DatabaseModule;
import app.di.DriverPreferencesFactory;
import app.di.InterceptorsFactory;
import app.di.JsonConverterFactory;
import app.di.MapperFactory;
import app.di.NetworkModule;
import app.di.RetrofitFactory;
import app.di.RetrofitFactory2;
import app.di.RetrofitFactory3;
import app.di.RetrofitFactory4;
import app.di.SecureStoreFactory;
import app.di.SecurityModule;
import account.AccountService;
import app.account.AccountApi;
import app.account.AccountModule;
import app.account.AccountServiceFactory;
import app.account.UserDao;
import app.account.UserDaoFactory;
import app.config.RemoteConfigFactory;
import app.config.RemoteConfigFactory2;
import app.db.ItemListView;
import app.di.providers.DatabaseDaoFactoryA;
import app.dispatch.DispatchApi;
import app.dispatch.DispatchModule;
import app.dispatch.RepositoryFactory;
import app.dispatch.RetrofitServiceFactory;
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
import relation.RelationSource;
import shipment.network.ShipmentApi;
import shipment.network.ShipmentApiModule;
import app.di.providers.DatabaseDaoFactoryB;
import app.di.providers.DatabaseDaoFactoryC;
import app.di.providers.RetrofitServiceFactoryA;
import app.di.providers.RetrofitServiceFactoryB;
import app.di.providers.RetrofitServiceFactoryC;
import app.di.providers.RetrofitServiceFactoryD;
import app.di.providers.TaskApi;
import app.di.providers.TaskModule;
import app.di.providers.TaskRepositoryFactory;
import app.di.service.ApiServiceProvider;
import app.di.service.LegacyApiServiceProvider;
import app.di.service.PayrollModule;
import app.di.service.PayrollService;
import app.di.service.RepositoryProvider;
import app.di.service2.ApiServiceFactory;
import app.di.service2.AuthServiceFactory;
import app.di.service2.HistoryApi;
import app.di.service2.HistoryModule;
import app.di.service2.ResultServiceFactory;
import app.di.service2.SyncServiceFactory;
import app.injection.TargetRegistry;
import app.injection2.DataModule;
import app.injection2.FirebaseRemoteConfigFactory;
import app.injection2.GuideStateFactory;
import app.injection2.RescheduleReasonFactory;
import app.reschedule.view.RescheduleReasonView;
import app.session.ConfigRepository;
import app.task.repository.CourierQueueTaskRepository;
import app.task.repository.CourierTaskRepository;
import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelRepository;
import app.task2.TaskRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import driver.task.api.TaskRemoteSource;
import guide.GuideState;
import payroll3.PayrollApi;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.Gson;
import com.quavivik.services.driver.data.RoomDatabase;
import dagger.internal.DoubleCheck;
import driver.storage.DriverPreferences;
import java.util.ArrayList;
import chat2.ChatViewModelFactory;
import app.usecase2.GetSettingsUseCase;
import app.dropoff.DropOffViewModelFactory;
import account.usecase.GetCurrentUserUseCase;
import app.analytics.MixpanelTracker;
import app.driver.task.TaskCompletableUseCase;
import app.dropoff2.GetDropOffParcelsUseCase;
import app.dropoff2.SubmitRescheduleUseCase;
import session.usecase.RemainingCountManager;
import dropoff.view.DropOffShuttleViewModelFactory;
import app.dropoff2.GetDropOffShuttleListUseCase;
import app.dropoff2.GetDropOffShuttleUseCase;
import app.pickup2.PickUpAlertViewModelFactory;
import app.task.confirm.FreezeTaskViewModelFactory;
import app.driver.task.TaskTimestampUseCase;
import app.home.HomeViewModelFactory;
import account.usecase.FetchFcmTokenUseCase;
import account.usecase.GetProfileUseCase;
import account.usecase.OnboardingStore;
import account.usecase.SetUpFcmTokenUseCase;
import account.usecase.TokenStore;
import account.usecase.UpdateUserUseCase;
import account.usecase.WalkthroughStore;
import app.driver.task.CancelTaskFreezeUseCase;
import app.driver.task.CancelTaskUseCase;
import app.driver.task.CourierTaskAllUseCase;
import app.driver.task.DragTaskUseCase;
import app.driver.task.DutyStatusUseCase;
import app.driver.task.FetchActiveTaskCount;
import app.driver.task.FetchAllCourierTasks;
import app.driver.task.FetchCourierQueueTasks;
import app.driver.task.FetchCourierTaskById;
import app.driver.task.FetchFreezeTimerTask;
import app.driver.task.SearchTaskListUseCase;
import app.driver.task.TaskAttemptRecorder;
import app.driver.task.TaskLongValueUseCase;
import app.driver.task.TaskRefreshUseCase;
import app.driver.task.TaskSessionGuard;
import app.driver.task.TransferTaskCountUseCase;
import app.dropoff2.ActiveTaskIdStore;
import app.dropoff2.GetCompletedCountUseCase;
import app.dropoff2.GetDropOffReminderConfigUseCase;
import app.dropoff2.GetPendingCountUseCase;
import app.dropoff2.TaskActivityStore;
import app.dropoff2.TaskFlagStore;
import app.dropoff2.TaskTokenStore;
import app.home.FragmentFieldInjector;
import app.usecase.ConfigBooleanChecker2;
import app.usecase.ConfigBooleanChecker3;
import app.usecase.ConfigBooleanChecker4;
import app.usecase.ConfigBooleanChecker5;
import app.usecase.ConfigBooleanChecker6;
import app.usecase.ConfigBooleanChecker7;
import app.usecase.ConfigBooleanChecker8;
import app.usecase.TaskBooleanChecker;
import app.usecase.TaskBooleanChecker2;
import app.usecase.TaskBooleanChecker3;
import dispatch.DispatchOnDutyUseCase;
import dispatch.DispatchSummaryUseCase;
import payroll.PayrollHeaderUseCase;
import session.usecase.SessionCheckUseCase;
import session.usecase.SessionFlagManager;
import session.usecase.SessionHolder;
import session.usecase.SessionMaintenance;
import session.usecase.SessionStateManager;
import session.usecase.SessionTimeoutReader;
import app.wrappers.SyncDataViewModelFactory;
import app.usecase.DeliveryFinishActivateUseCase;
import app.usecase2.GetDeliveryProofsUseCase;
import app.usecase2.DataFlagStore;
import offline.OfflineRequestCountUseCase;
import offline.OfflineStateHolder;
import offline.OfflineFinishWithUploadUseCase;
import offline.OfflineRequestController;
import offline.OfflineRequestListUseCase;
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

  public static Builder builder() {
    return new Builder();
  }

  private static final class AppComponentImpl implements TargetRegistry {
    private final AppComponentImpl component = this;

    private Provider<SecureStore> secureStoreProvider;

    private Provider<DriverPreferences> driverPreferencesProvider;

    private Provider<RoomDatabase> databaseProvider;

    private Provider<Gson> jsonConverterProvider;

    private Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    private Provider<ArrayList<Interceptor>> interceptorsProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Retrofit> retrofitProvider2;

    private Provider<Retrofit> retrofitProvider3;

    private Provider<Retrofit> retrofitProvider4;

    private Provider<FirebaseRemoteConfig> remoteConfigProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<RescheduleReasonView> rejectReasonDaoProvider;

    private Provider<GuideState> guideStateProvider;

    private Provider<TaskApi> taskApiProvider;

    private Provider<TaskApi> taskApiProvider2;

    private Provider<TaskApi> taskApiProvider3;

    private Provider<TaskApi> taskApiProvider4;

    private Provider<CourierTaskRepository> courierTaskDaoProvider;

    private Provider<CourierQueueTaskRepository> queueTaskDaoProvider;

    private Provider<ItemListView> offlineTaskRequestDaoProvider;

    private Provider<DropOffParcelRepository> dropOffParcelDaoProvider;

    private Provider<DeliveryProofRepository> deliveryProofDaoProvider;

    private Provider<TaskRepository> taskRepositoryProvider;

    private Provider<PayrollService> payrollServiceProvider;

    private Provider<PayrollService> payrollServiceProvider2;

    private Provider<PayrollApi> payrollRepositoryProvider;

    private Provider<HistoryApi> historyApiProvider;

    private Provider<HistoryApi> historyApiProvider2;

    private Provider<HistoryApi> historyApiProvider3;

    private Provider<TaskRemoteSource> historyRepositoryProvider;

    private Provider<AccountApi> accountApiProvider;

    private Provider<AccountApi> accountApiProvider2;

    private Provider<UserDao> userDaoProvider;

    private Provider<AccountService> accountServiceProvider;

    private Provider<DispatchApi> dispatchApiProvider;

    private Provider<DispatchRepository> dispatchRepositoryProvider;

    private Provider<ShipmentApi> shipmentApiProvider;

    private Provider<ShipmentApi> shipmentApiProvider2;

    private Provider<RelationSource> relationDaoProvider;

    private Provider<TaskService> taskServiceProvider;

    private Provider<Context> contextProvider;

    private Provider<OfflineSyncRepository> offlineSyncRepositoryProvider;

    private Provider<DropOffApi> dropOffApiProvider;

    private AppComponentImpl(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule, final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule, final PayrollModule payrollModule,
        final HistoryModule historyModule, final AccountModule accountModule,
        final DispatchModule dispatchModule, final ShipmentApiModule shipmentApiModule,
        final OfflineTaskModule offlineTaskModule) {
      initialize(networkModule, securityModule, databaseModule);
      initialize2(remoteConfigFactory, dataModule, taskModule, payrollModule, historyModule, offlineTaskModule);
      initialize3(accountModule, dispatchModule, shipmentApiModule);
    }

    /**
     * Each provider is created once, and a line may only pass fields assigned above it.
     */
    private void initialize(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule) {
      this.secureStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(securityModule));
      this.driverPreferencesProvider = DoubleCheck.provider(DriverPreferencesFactory.create(securityModule, secureStoreProvider));
      this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModule));
      this.jsonConverterProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModule));
      this.chuckerInterceptorProvider = DoubleCheck.provider(networkModule::provideChuckerInterceptor);
      this.interceptorsProvider = DoubleCheck.provider(InterceptorsFactory.create(networkModule, driverPreferencesProvider, databaseProvider, chuckerInterceptorProvider));
      this.okHttpClientProvider = DoubleCheck.provider(MapperFactory.create(networkModule, interceptorsProvider));
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, okHttpClientProvider));
      this.retrofitProvider2 = DoubleCheck.provider(RetrofitFactory2.create(networkModule, okHttpClientProvider));
      this.retrofitProvider3 = DoubleCheck.provider(RetrofitFactory3.create(networkModule, okHttpClientProvider));
      this.retrofitProvider4 = DoubleCheck.provider(RetrofitFactory4.create(networkModule, okHttpClientProvider));
    }

    /**
     * Remote config, the session repository, the task, payroll and history graphs, on the storage
     * and HTTP providers of initialize. The drop-off parcel store is the database's own DAO.
     */
    private void initialize2(final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule, final PayrollModule payrollModule,
        final HistoryModule historyModule, final OfflineTaskModule offlineTaskModule) {
      this.remoteConfigProvider = DoubleCheck.provider(FirebaseRemoteConfigFactory.create(dataModule));
      this.configRepositoryProvider = DoubleCheck.provider(RemoteConfigFactory2.create(remoteConfigFactory, driverPreferencesProvider, remoteConfigProvider));
      this.rejectReasonDaoProvider = DoubleCheck.provider(RescheduleReasonFactory.create(dataModule, databaseProvider));
      this.guideStateProvider = DoubleCheck.provider(GuideStateFactory.create(dataModule, remoteConfigProvider, rejectReasonDaoProvider));
      this.taskApiProvider = DoubleCheck.provider(RetrofitServiceFactoryA.create(taskModule, retrofitProvider));
      this.taskApiProvider2 = DoubleCheck.provider(RetrofitServiceFactoryB.create(taskModule, retrofitProvider2));
      this.taskApiProvider3 = DoubleCheck.provider(RetrofitServiceFactoryC.create(taskModule, retrofitProvider3));
      this.taskApiProvider4 = DoubleCheck.provider(RetrofitServiceFactoryD.create(taskModule, retrofitProvider4));
      this.courierTaskDaoProvider = DoubleCheck.provider(DatabaseDaoFactoryC.create(taskModule, databaseProvider));
      this.queueTaskDaoProvider = DoubleCheck.provider(DatabaseDaoFactoryB.create(taskModule, databaseProvider));
      this.offlineTaskRequestDaoProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRequestDao(databaseProvider.get()));
      this.offlineSyncRepositoryProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRepository(offlineTaskRequestDaoProvider.get(), driverPreferencesProvider.get()));
      this.dropOffParcelDaoProvider = DoubleCheck.provider(() -> databaseProvider.get().getSyncDao());
      this.deliveryProofDaoProvider = DoubleCheck.provider(DatabaseDaoFactoryA.create(taskModule, databaseProvider));
      this.taskRepositoryProvider = DoubleCheck.provider(TaskRepositoryFactory.create(taskModule, taskApiProvider, taskApiProvider2, taskApiProvider3, taskApiProvider4, courierTaskDaoProvider, queueTaskDaoProvider, offlineTaskRequestDaoProvider, dropOffParcelDaoProvider, driverPreferencesProvider, deliveryProofDaoProvider, remoteConfigProvider));
      this.payrollServiceProvider = DoubleCheck.provider(ApiServiceProvider.create(payrollModule, retrofitProvider));
      this.payrollServiceProvider2 = DoubleCheck.provider(LegacyApiServiceProvider.create(payrollModule, retrofitProvider2));
      this.payrollRepositoryProvider = DoubleCheck.provider(RepositoryProvider.create(payrollModule, payrollServiceProvider, payrollServiceProvider2, driverPreferencesProvider, remoteConfigProvider));
      this.historyApiProvider = DoubleCheck.provider(AuthServiceFactory.create(historyModule, retrofitProvider));
      this.historyApiProvider2 = DoubleCheck.provider(ApiServiceFactory.create(historyModule, retrofitProvider2));
      this.historyApiProvider3 = DoubleCheck.provider(SyncServiceFactory.create(historyModule, retrofitProvider3));
      this.historyRepositoryProvider = DoubleCheck.provider(ResultServiceFactory.create(historyModule, historyApiProvider, historyApiProvider2, historyApiProvider3, remoteConfigProvider));
    }

    /**
     * The account (AccountService on both account APIs, the user store and the preferences),
     * dispatch, shipment (TaskService) and drop-off (DropOffApi) graphs.
     */
    private void initialize3(final AccountModule accountModule, final DispatchModule dispatchModule,
        final ShipmentApiModule shipmentApiModule) {
      this.accountApiProvider = DoubleCheck.provider(app.account.ApiServiceFactory.create(accountModule, retrofitProvider));
      this.accountApiProvider2 = DoubleCheck.provider(app.account.AuthServiceFactory.create(accountModule, retrofitProvider2));
      this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(accountModule, databaseProvider));
      this.accountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(accountModule, accountApiProvider, accountApiProvider2, userDaoProvider, driverPreferencesProvider));
      this.dispatchApiProvider = DoubleCheck.provider(RetrofitServiceFactory.create(dispatchModule, retrofitProvider));
      this.dispatchRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(dispatchModule, dispatchApiProvider));
      this.shipmentApiProvider = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApi(retrofitProvider.get()));
      this.shipmentApiProvider2 = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApiV2(retrofitProvider2.get()));
      this.relationDaoProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationDao(databaseProvider.get()));
      this.taskServiceProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationRepository(shipmentApiProvider.get(), shipmentApiProvider2.get(), relationDaoProvider.get(), userDaoProvider.get(), databaseProvider.get(), driverPreferencesProvider.get()));
      this.contextProvider = DoubleCheck.provider(app.account.ContextFactory.create(accountModule));
      // The drop-off repository has no module: it is built on the drop-off Retrofit service of
      // the first two API versions, the parcel and reminder stores and the shuttle mappers.
      this.dropOffApiProvider = DoubleCheck.provider(() -> {
        DropOffShuttleMapper shuttleMapper = new DropOffShuttleMapper(contextProvider.get());
        return new DropOffRepositoryImpl(retrofitProvider.get().create(DropOffRetrofitApi.class),
            retrofitProvider2.get().create(DropOffRetrofitApi.class), dropOffParcelDaoProvider.get(),
            new DropOffShuttleListMapper(shuttleMapper), shuttleMapper, databaseProvider.get().getLocationDao());
      });
    }

    @Override
    public void inject(ChatViewModelFactory target) {
      injectChatViewModelFactory(target);
    }

    private ChatViewModelFactory injectChatViewModelFactory(ChatViewModelFactory instance) {
      instance.setGetCourierAgentUseCase(new GetSettingsUseCase(taskServiceProvider.get()));
      return instance;
    }

    @Override
    public void inject(DropOffViewModelFactory target) {
      injectDropOffViewModelFactory(target);
    }

    private DropOffViewModelFactory injectDropOffViewModelFactory(DropOffViewModelFactory instance) {
      instance.setGetDropOffParcelUseCase(new GetDropOffParcelsUseCase(dropOffApiProvider.get()));
      instance.setConfirmDropOffUseCase(new SubmitRescheduleUseCase(taskRepositoryProvider.get()));
      instance.setDropOffFlowDependency(new TaskCompletableUseCase(taskRepositoryProvider.get()));
      instance.setRemainingReminderDropOffUseCase(new RemainingCountManager(configRepositoryProvider.get()));
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      instance.setMixpanelTracker(new MixpanelTracker());
      return instance;
    }

    @Override
    public void inject(DropOffShuttleViewModelFactory target) {
      injectDropOffShuttleViewModelFactory(target);
    }

    private DropOffShuttleViewModelFactory injectDropOffShuttleViewModelFactory(DropOffShuttleViewModelFactory instance) {
      instance.setGetDropOffShuttleUseCase(new GetDropOffShuttleListUseCase(dropOffApiProvider.get()));
      instance.setGetDropOffShuttleDetailUseCase(new GetDropOffShuttleUseCase(dropOffApiProvider.get()));
      instance.setGetLocalUserUseCase(new GetCurrentUserUseCase(accountServiceProvider.get()));
      return instance;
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
      instance.setConfigFreezeTimeUseCase(new TaskTimestampUseCase(taskRepositoryProvider.get()));
      return instance;
    }

    @Override
    public void inject(HomeViewModelFactory target) {
      injectHomeViewModelFactory(target);
    }

    private HomeViewModelFactory injectHomeViewModelFactory(HomeViewModelFactory instance) {
      FragmentFieldInjector.injectQueueTaskListUseCase(instance, new FetchCourierQueueTasks(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectTaskListLocalUseCase(instance, new FetchAllCourierTasks(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectSyncDataCountUseCase(instance, new OfflineRequestCountUseCase(offlineSyncRepositoryProvider.get()));
      FragmentFieldInjector.injectUpdateDragTaskUseCase(instance, new DragTaskUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectTaskSessionGuard(instance, new TaskSessionGuard(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectUserUseCase(instance, new GetProfileUseCase(accountServiceProvider.get()));
      FragmentFieldInjector.injectSessionStateManager(instance, new SessionStateManager(configRepositoryProvider.get()));
      FragmentFieldInjector.injectHomeAccountBadgeDayShowBeforeUseCase(instance, new OnboardingStore(accountServiceProvider.get()));
      FragmentFieldInjector.injectHomeAccountBadgeShowBeforeUseCase(instance, new WalkthroughStore(accountServiceProvider.get()));
      FragmentFieldInjector.injectHomeOnboardingIsShowBeforeUseCase(instance, new SessionCheckUseCase(configRepositoryProvider.get()));
      FragmentFieldInjector.injectHomeOnboardingReturnShowBeforeUseCase(instance, new SessionFlagManager(configRepositoryProvider.get()));
      FragmentFieldInjector.injectVersionConfigUseCase(instance, new SessionTimeoutReader(configRepositoryProvider.get()));
      FragmentFieldInjector.injectHomeTaskUseCase(instance, new TaskRefreshUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectIsPermissionAutoStartAvailableUseCase(instance, new DataFlagStore(((app.repository.ShipmentRepositoryImpl) taskServiceProvider.get())));
      FragmentFieldInjector.injectIsReschedulePickUpConfigUseCase(instance, new TaskBooleanChecker(guideStateProvider.get()));
      FragmentFieldInjector.injectLastReminderTimerCommonUseCase(instance, new ActiveTaskIdStore(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectLastReminderTimerOnepackUseCase(instance, new TaskTokenStore(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectOnlineSyncStatusConfigUseCase(instance, new TaskBooleanChecker3(guideStateProvider.get()));
      FragmentFieldInjector.injectPayrollHeaderUseCase(instance, new PayrollHeaderUseCase(payrollRepositoryProvider.get()));
      FragmentFieldInjector.injectNordaTecShowBeforeUseCase(instance, new SessionHolder(configRepositoryProvider.get()));
      FragmentFieldInjector.injectPushFCMTokenUseCase(instance, new SetUpFcmTokenUseCase(accountServiceProvider.get()));
      FragmentFieldInjector.injectQueueTaskCountUseCase(instance, new FetchActiveTaskCount(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectRemainingReminderDropOffUseCase(instance, new RemainingCountManager(configRepositoryProvider.get()));
      FragmentFieldInjector.injectAlarmReminderDropOffCommonUseCase(instance, new TaskActivityStore(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectSaveLocalUserUseCase(instance, new UpdateUserUseCase(accountServiceProvider.get()));
      FragmentFieldInjector.injectAlarmReminderDropOffOnepackUseCase(instance, new TaskFlagStore(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectServiceStateSyncPrefUseCase(instance, new OfflineStateHolder(offlineSyncRepositoryProvider.get()));
      FragmentFieldInjector.injectCancelPickUpTaskFreezeUseCase(instance, new CancelTaskFreezeUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectSetOnDutyUseCase(instance, new DispatchOnDutyUseCase(dispatchRepositoryProvider.get()));
      FragmentFieldInjector.injectCancelPickUpTaskUseCase(instance, new CancelTaskUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectTaskDetailUseCase(instance, new FetchCourierTaskById(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectCheckAttemptTaskFreezeUseCase(instance, new TaskAttemptRecorder(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectTaskListByFilterUseCase(instance, new SearchTaskListUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectCheckFreezeTimerTaskUseCase(instance, new FetchFreezeTimerTask(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectTransferTaskBadgeNewUseCase(instance, new SessionMaintenance(configRepositoryProvider.get()));
      FragmentFieldInjector.injectConfigFreezeTimeUseCase(instance, new TaskTimestampUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectTransferTaskCountUseCase(instance, new TransferTaskCountUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectConfigIdleTimeUseCase(instance, new TaskLongValueUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectScoreBoardActivate(instance, new TaskBooleanChecker2(guideStateProvider.get()));
      FragmentFieldInjector.injectCourierDutyStatusUseCase(instance, new DutyStatusUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectFcmTokenLocalUseCase(instance, new TokenStore(accountServiceProvider.get()));
      FragmentFieldInjector.injectDropOffParcelUseCase(instance, new GetDropOffParcelsUseCase(dropOffApiProvider.get()));
      FragmentFieldInjector.injectDropOffReminderConfigUseCase(instance, new GetDropOffReminderConfigUseCase(dropOffApiProvider.get()));
      FragmentFieldInjector.injectChatPOSActivate(instance, new ConfigBooleanChecker2(guideStateProvider.get()));
      FragmentFieldInjector.injectPickUpLocalUseCase(instance, new CourierTaskAllUseCase(taskRepositoryProvider.get()));
      FragmentFieldInjector.injectAllQuantityDropOffParcelUseCase(instance, new GetCompletedCountUseCase(dropOffApiProvider.get()));
      FragmentFieldInjector.injectPendingDropOffParcelUseCase(instance, new GetPendingCountUseCase(dropOffApiProvider.get()));
      FragmentFieldInjector.injectFcmTokenUseCase(instance, new FetchFcmTokenUseCase(new app.analytics.MixpanelTracker()));
      FragmentFieldInjector.injectShuttleActivate(instance, new ConfigBooleanChecker3(guideStateProvider.get()));
      FragmentFieldInjector.injectIsFeatureInAppUpdateActivate(instance, new ConfigBooleanChecker4(guideStateProvider.get()));
      FragmentFieldInjector.injectIsForceUpdateActivate(instance, new ConfigBooleanChecker5(guideStateProvider.get()));
      FragmentFieldInjector.injectConfigBooleanChecker6(instance, new ConfigBooleanChecker6(guideStateProvider.get()));
      FragmentFieldInjector.injectLocalUserUseCase(instance, new GetCurrentUserUseCase(accountServiceProvider.get()));
      FragmentFieldInjector.injectConfigBooleanChecker7(instance, new ConfigBooleanChecker7(guideStateProvider.get()));
      FragmentFieldInjector.injectOnDutyUseCase(instance, new DispatchSummaryUseCase(dispatchRepositoryProvider.get()));
      FragmentFieldInjector.injectNearbyShipmentActivate(instance, new ConfigBooleanChecker8(guideStateProvider.get()));
      return instance;
    }

    @Override
    public void inject(SyncDataViewModelFactory target) {
      injectSyncDataViewModelFactory(target);
    }

    private SyncDataViewModelFactory injectSyncDataViewModelFactory(SyncDataViewModelFactory instance) {
      instance.setGetOfflineTaskRequestUseCase(new OfflineRequestListUseCase(offlineSyncRepositoryProvider.get()));
      instance.setSyncDataOnboardingIsShowBeforeUseCase(new OfflineRequestController(offlineSyncRepositoryProvider.get()));
      instance.setGetNewApiDeliveryFinishActivate(new DeliveryFinishActivateUseCase(guideStateProvider.get()));
      instance.setSyncTransactionWithImgUseCase(new OfflineFinishWithUploadUseCase(taskRepositoryProvider.get(), offlineSyncRepositoryProvider.get()));
      instance.setGetAllProofFromLocal(new GetDeliveryProofsUseCase(taskRepositoryProvider.get()));
      instance.setMixpanelTracker(new MixpanelTracker());
      return instance;
    }
  }

  /**
   * Modules left null are replaced by default instances in build.
   */
  public static final class Builder {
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

    private Builder() {
    }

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
      return new AppComponentImpl(networkModule, securityModule, databaseModule, remoteConfigFactory, dataModule, taskModule, payrollModule, historyModule, accountModule, dispatchModule, shipmentApiModule, offlineTaskModule);
    }
  }
}
