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
import app.setuppin.SetupPinViewModelFactory;
import forgotpin.ForgotPinViewModelFactory;
import history.HistoryCheckoutViewModelFactory;
import payroll.view.PayrollViewModelFactory;
import payroll2.CheckoutViewModelFactory;
import pininput.InputPinViewModelFactory;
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

    private AppComponentImpl(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule, final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule, final PayrollModule payrollModule,
        final HistoryModule historyModule, final AccountModule accountModule,
        final DispatchModule dispatchModule, final ShipmentApiModule shipmentApiModule) {
      initialize(networkModule, securityModule, databaseModule);
      initialize2(remoteConfigFactory, dataModule, taskModule, payrollModule, historyModule);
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
     * and HTTP providers of initialize. The offline request and drop-off parcel stores are the
     * database's own DAOs.
     */
    private void initialize2(final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule, final PayrollModule payrollModule,
        final HistoryModule historyModule) {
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
      this.offlineTaskRequestDaoProvider = DoubleCheck.provider(() -> databaseProvider.get().getNotificationDao());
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
     * dispatch and shipment (TaskService) graphs.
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
    }

    @Override
    public void inject(ChatViewModelFactory target) {
      injectChatViewModelFactory(target);
    }

    private ChatViewModelFactory injectChatViewModelFactory(ChatViewModelFactory instance) {
      instance.setGetCourierAgentUseCase(new GetSettingsUseCase(taskServiceProvider.get()));
      return instance;
    }

    /** The payroll, withdrawal and PIN screens' factories, filled by PayrollScreensInjector. */
    private PayrollScreensInjector payrollScreens() {
      return new PayrollScreensInjector(payrollRepositoryProvider::get, guideStateProvider::get,
          accountServiceProvider::get);
    }

    @Override
    public void inject(PayrollViewModelFactory target) {
      payrollScreens().inject(target);
    }

    @Override
    public void inject(CheckoutViewModelFactory target) {
      payrollScreens().inject(target);
    }

    @Override
    public void inject(InputPinViewModelFactory target) {
      payrollScreens().inject(target);
    }

    @Override
    public void inject(HistoryCheckoutViewModelFactory target) {
      payrollScreens().inject(target);
    }

    @Override
    public void inject(SetupPinViewModelFactory target) {
      payrollScreens().inject(target);
    }

    @Override
    public void inject(ForgotPinViewModelFactory target) {
      payrollScreens().inject(target);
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
      return new AppComponentImpl(networkModule, securityModule, databaseModule, remoteConfigFactory, dataModule, taskModule, payrollModule, historyModule, accountModule, dispatchModule, shipmentApiModule);
    }
  }
}
