package di.component;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quavivik.services.driver.data.RoomDatabase;
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService;
import com.quavivik.services.driver.fcm.module.FirebaseMessagingServiceComponent;

import app.config.RemoteConfigFactory;
import app.config.ConfigRepositoryFactory;
import app.db.OfflineTaskRequestDao;

import app.account.AccountApi;
import app.account.AccountModule;
import app.account.AccountServiceFactory;
import app.account.UserDao;
import app.account.UserDaoFactory;
import app.account.AccountApiV2Factory;
import app.account.AccountApiFactory;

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

import app.driver.task.FetchFreezeTimerTask;
import app.driver.task.TaskTimestampUseCase;

import app.injection2.DataModule;

import app.reschedule.view.RescheduleReasonView;
import app.task.repository.CourierQueueTaskRepository;
import app.task.repository.CourierTaskRepository;
import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelRepository;
import app.task2.TaskRepository;
import app.driver.task2.TaskService;
import driver.storage.DriverPreferences;
import app.di.providers.DeliveryProofDaoFactory;
import app.di.providers.QueueTaskDaoFactory;
import app.di.providers.TaskDaoFactory;
import app.di.providers.TaskApiFactory;
import app.di.providers.TaskApiV2Factory;
import app.di.providers.TaskApiV3Factory;
import app.di.providers.TaskApiV4Factory;
import app.di.providers.TaskApi;
import app.di.providers.TaskModule;
import app.usecase2.ResetUseCase;

import account.AccountService;
import account.usecase.SetUpFcmTokenUseCase;


import app.session.ConfigRepository;
import app.usecase.UpdateRemoteConfigUseCase;
import messaging.MessagingInjector;
import offlinetask.di.OfflineTaskModule;
import relation.RelationSource;
import guide.RemoteConfigSource;
import security.SecureStore;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import session.usecase.SessionValidityUseCase;
import shipment.network.ShipmentApi;
import shipment.network.ShipmentApiModule;
import javax.inject.Provider;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;

import retrofit2.Retrofit;

import java.util.ArrayList;

public final class DaggerAppComponent {

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the whole provider graph for FCM injection. Every provider field is assigned exactly
   * once, in initialize, before the constructor returns.
   */
  private static final class AppComponentImpl implements FcmServiceInjector, FirebaseMessagingServiceComponent {
    private final AppComponentImpl component = this;

    private Provider<Retrofit> retrofitProvider;

    private Provider<ArrayList<Interceptor>> listProvider;

    private Provider<OkHttpClient> serviceProvider;

    private Provider<Retrofit> retrofitProvider2;

    private Provider<AccountApi> apiProvider;

    private Provider<TaskService> mergeProvider;

    private Provider<Retrofit> retrofitProvider3;

    private Provider<Retrofit> retrofitProvider4;

    private Provider<CourierQueueTaskRepository> ruleProvider;

    private Provider<OfflineTaskRequestDao> localProvider;

    private Provider<DropOffParcelRepository> storageProvider;

    private Provider<CourierTaskRepository> useCaseProvider;

    private Provider<TaskRepository> aggregateProvider;

    private Provider<DriverPreferences> remoteConfigProvider;

    private Provider<SecureStore> courierTaskUseCase;

    private Provider<RoomDatabase> databaseProvider;

    private Provider<DeliveryProofRepository> dbProvider;

    private Provider<Gson> firebaseProvider;

    private Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    private Provider<TaskApi> taskProvider;

    private Provider<TaskApi> taskProvider2;

    private Provider<TaskApi> taskProvider3;

    private Provider<TaskApi> taskProvider4;

    private Provider<ShipmentApi> orderProvider;

    private Provider<ShipmentApi> orderProvider2;

    private Provider<RelationSource> historyProvider;

    private Provider<AccountApi> repositoryProvider;

    private Provider<UserDao> dataSourceProvider;

    private Provider<AccountService> mapperProvider;

    private Provider<RemoteConfigSource> remoteConfigSourceProvider;

    private Provider<RescheduleReasonView> cacheProvider;

    private Provider<ConfigRepository> settingsProvider;

    private Provider<FirebaseRemoteConfig> remoteConfigClient;

    /**
     * Order is the rule here. Each create call receives the current value of the fields passed to
     * it. A field passed before its own assignment line would be passed as null, so a line must
     * stay below every line that assigns a field it uses.
     */
    private void initialize(final AccountModule accountModule, final NetworkModule networkModule,
        final SecurityModule securityModule, final DatabaseModule databaseModule,
        final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule,
        final OfflineTaskModule offlineTaskModule,
        final ShipmentApiModule shipmentApiModule) {
      // courierTaskUseCase is assigned inside the argument so the SecureStore provider exists when
      // DriverPreferencesFactory takes it. remoteConfigProvider holds DriverPreferences and is
      // later shared by interceptors, account, dashboard, task repository and TaskService.
      this.remoteConfigProvider = DoubleCheck.provider(DriverPreferencesFactory.create(securityModule, courierTaskUseCase = DoubleCheck.provider(SecureStoreFactory.create(securityModule))));
      this.remoteConfigClient = DoubleCheck.provider(dataModule::provideRemoteConfig);
      // Needs both remoteConfigProvider and remoteConfigClient, so the two lines above must run
      // first.
      this.settingsProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(remoteConfigFactory, remoteConfigProvider, remoteConfigClient));
      this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModule));
      this.firebaseProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModule));
      this.chuckerInterceptorProvider = DoubleCheck.provider(networkModule::provideChuckerInterceptor);
      // The nested assignments run inside out. The interceptor list is built first, from
      // preferences, database and HTTP inspector, so the lines above must precede it. Then the
      // mapper is built from that list, and then the first Retrofit from the mapper.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, serviceProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, listProvider = DoubleCheck.provider(InterceptorsFactory.create(networkModule, remoteConfigProvider, databaseProvider, chuckerInterceptorProvider))))));
      // The AccountApi built on the first Retrofit. apiProvider below is built on the second one,
      // and AccountServiceFactory takes them in that order.
      this.repositoryProvider = DoubleCheck.provider(AccountApiFactory.create(accountModule, retrofitProvider));
      // Shares serviceProvider with the first Retrofit, so this line and the two other Retrofit
      // factories must stay below the assignment in the line above.
      this.retrofitProvider2 = DoubleCheck.provider(RetrofitV2Factory.create(networkModule, serviceProvider));
      this.apiProvider = DoubleCheck.provider(AccountApiV2Factory.create(accountModule, retrofitProvider2));
      this.dataSourceProvider = DoubleCheck.provider(UserDaoFactory.create(accountModule, databaseProvider));
      this.mapperProvider = DoubleCheck.provider(AccountServiceFactory.create(accountModule, repositoryProvider, apiProvider, dataSourceProvider, remoteConfigProvider));
      this.cacheProvider = DoubleCheck.provider(() -> dataModule.provideRejectReasonDao(databaseProvider.get()));
      this.remoteConfigSourceProvider = DoubleCheck.provider(() -> dataModule.provideRemoteConfigSource(remoteConfigClient.get(), cacheProvider.get()));
      // Four TaskApi providers, one per Retrofit. TaskRepositoryFactory takes them in order 1 to
      // 4, so swapping two changes which Retrofit backs each role.
      this.taskProvider = DoubleCheck.provider(TaskApiFactory.create(taskModule, retrofitProvider));
      this.taskProvider2 = DoubleCheck.provider(TaskApiV2Factory.create(taskModule, retrofitProvider2));
      this.retrofitProvider3 = DoubleCheck.provider(RetrofitV3Factory.create(networkModule, serviceProvider));
      this.taskProvider3 = DoubleCheck.provider(TaskApiV3Factory.create(taskModule, retrofitProvider3));
      this.retrofitProvider4 = DoubleCheck.provider(RetrofitV4Factory.create(networkModule, serviceProvider));
      this.taskProvider4 = DoubleCheck.provider(TaskApiV4Factory.create(taskModule, retrofitProvider4));
      this.useCaseProvider = DoubleCheck.provider(TaskDaoFactory.create(taskModule, databaseProvider));
      this.ruleProvider = DoubleCheck.provider(QueueTaskDaoFactory.create(taskModule, databaseProvider));
      this.localProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRequestDao(databaseProvider.get()));
      this.storageProvider = DoubleCheck.provider(() -> databaseProvider.get().getDropOffParcelDao());
      this.dbProvider = DoubleCheck.provider(DeliveryProofDaoFactory.create(taskModule, databaseProvider));
      // Uses every task, DAO and config provider assigned above, so it must stay after all of
      // them.
      this.aggregateProvider = DoubleCheck.provider(() -> taskModule.provideTaskRepository(taskProvider.get(), taskProvider2.get(), taskProvider3.get(), taskProvider4.get(), useCaseProvider.get(), ruleProvider.get(), localProvider.get(), storageProvider.get(), remoteConfigProvider.get(), dbProvider.get(), remoteConfigClient.get()));
      // orderProvider uses the first Retrofit and orderProvider2 the second; TaskServiceFactory
      // receives them in that order.
      this.orderProvider = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApi(retrofitProvider.get()));
      this.orderProvider2 = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApiV2(retrofitProvider2.get()));
      this.historyProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationDao(databaseProvider.get()));
      // Assigned last because it reads the two shipment providers, historyProvider,
      // dataSourceProvider, databaseProvider and remoteConfigProvider.
      this.mergeProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationRepository(orderProvider.get(), orderProvider2.get(), historyProvider.get(), dataSourceProvider.get(), databaseProvider.get(), remoteConfigProvider.get()));
    }

    @Override
    public void inject(MyFirebaseMessagingService service) {
      injectService(service);
    }

    /**
     * Every use case injected here is a new object built on each call. Only the values behind the
     * providers may be shared. DriverPreferences is passed straight from its provider without a
     * wrapper.
     */
    private MyFirebaseMessagingService injectService(MyFirebaseMessagingService instance) {
      MessagingInjector.injectSessionValidityUseCase(instance, createFcmTokenHandler());
      MessagingInjector.injectSetUpFcmTokenUseCase(instance, createNotificationHandler());
      MessagingInjector.injectUpdateRemoteConfigUseCase(instance, createTaskHandler());
      MessagingInjector.injectTaskTimestampUseCase(instance, createAuthHelper());
      MessagingInjector.injectFetchFreezeTimerTask(instance, createKeyHelper());
      MessagingInjector.injectResetUseCase(instance, createDataHelper());
      MessagingInjector.injectScoringUseCase(instance, new scoring.ScoringUseCase(new data.score.ScoreModule().createScoreRepository(
          new data.score.ScoreModule().createScoreApi(retrofitProvider.get()), remoteConfigProvider.get())));
      MessagingInjector.injectDriverPreferences(instance, remoteConfigProvider.get());
      return instance;
    }

    /**
     * Helper names do not match what they build: this one builds a SessionValidityUseCase from
     * settingsProvider.
     */
    private SessionValidityUseCase createFcmTokenHandler() {
      return new SessionValidityUseCase(settingsProvider.get());
    }

    private SetUpFcmTokenUseCase createNotificationHandler() {
      return new SetUpFcmTokenUseCase(mapperProvider.get());
    }

    private UpdateRemoteConfigUseCase createTaskHandler() {
      return new UpdateRemoteConfigUseCase(remoteConfigSourceProvider.get());
    }

    /**
     * TaskTimestampUseCase and FetchFreezeTimerTask below both take their repository from
     * aggregateProvider.
     */
    private TaskTimestampUseCase createAuthHelper() {
      return new TaskTimestampUseCase(aggregateProvider.get());
    }

    private FetchFreezeTimerTask createKeyHelper() {
      return new FetchFreezeTimerTask(aggregateProvider.get());
    }

    private ResetUseCase createDataHelper() {
      return new ResetUseCase(mergeProvider.get());
    }

    /**
     * Private, so Builder.build is the only way to create this. All wiring finishes in initialize
     * before the instance is returned.
     */
    private AppComponentImpl(final AccountModule accountModule, final NetworkModule networkModule,
        final SecurityModule securityModule, final DatabaseModule databaseModule,
        final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule,
        final OfflineTaskModule offlineTaskModule,
        final ShipmentApiModule shipmentApiModule) {

      initialize(accountModule, networkModule, securityModule, databaseModule, remoteConfigFactory, dataModule, taskModule, offlineTaskModule, shipmentApiModule);

    }
  }

  /**
   * Modules left null are replaced by default instances in build, so the component never receives
   * a null module.
   */
  public static final class Builder {
    private AccountModule accountModule;

    private NetworkModule networkModule;

    private SecurityModule securityModule;

    private DatabaseModule databaseModule;

    private RemoteConfigFactory remoteConfigFactory;

    private DataModule dataModule;

    private TaskModule taskModule;

    private OfflineTaskModule offlineTaskModule;

    private ShipmentApiModule shipmentApiModule;

    private Builder() {
    }

    /**
     * Each call creates a new AppComponentImpl with its own provider graph. Module instances are
     * kept in the builder fields, so a later call reuses them.
     */
    public FcmServiceInjector build() {
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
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
      if (offlineTaskModule == null) {
        this.offlineTaskModule = new OfflineTaskModule();
      }
      if (shipmentApiModule == null) {
        this.shipmentApiModule = new ShipmentApiModule();
      }
      return new AppComponentImpl(accountModule, networkModule, securityModule, databaseModule, remoteConfigFactory, dataModule, taskModule, offlineTaskModule, shipmentApiModule);
    }
  }
}
