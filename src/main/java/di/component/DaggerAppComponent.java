/*
 * Builds the application's dependency graph and uses it to fill a MyFirebaseMessagingService.
 * builder() returns a Builder that supplies default modules and constructs AppComponentImpl, whose
 * constructor calls initialize to wire every provider field in dependency order. Each provider
 * field is DoubleCheck-wrapped, so its object is created on the first get() and then shared for
 * the life of the component. inject pulls from those shared providers to build fresh use cases and
 * hands them to MessagingInjector.
 */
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

import app.reschedule.view.RejectReasonDao;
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
import relation.RelationDao;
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

  private static final class AppComponentImpl implements FcmServiceInjector, FirebaseMessagingServiceComponent {
    private final AppComponentImpl component = this;

    /**
     * First of four Retrofit providers, all built over the one okHttpClientProvider; this one
     * backs AccountApi, the first TaskApi, the first ShipmentApi and the scoring API.
     */
    private Provider<Retrofit> retrofitProvider;

    /**
     * Kept as a field so the single interceptor list built in initialize feeds the single
     * OkHttpClient.
     */
    private Provider<ArrayList<Interceptor>> interceptorsProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Second Retrofit, backing accountApiProvider2, taskApiProvider2 and shipmentApiProvider2.
     */
    private Provider<Retrofit> retrofitProvider2;

    private Provider<AccountApi> accountApiProvider2;

    /**
     * Filled by shipmentApiModule.provideRelationRepository and read only by createResetUseCase.
     */
    private Provider<TaskService> taskServiceProvider;

    /**
     * Third and fourth Retrofit providers each back only one TaskApi provider.
     */
    private Provider<Retrofit> retrofitProvider3;

    private Provider<Retrofit> retrofitProvider4;

    private Provider<CourierQueueTaskRepository> queueTaskDaoProvider;

    private Provider<OfflineTaskRequestDao> offlineTaskRequestDaoProvider;

    private Provider<DropOffParcelRepository> dropOffParcelDaoProvider;

    private Provider<CourierTaskRepository> courierTaskDaoProvider;

    private Provider<TaskRepository> taskRepositoryProvider;

    private Provider<DriverPreferences> driverPreferencesProvider;

    private Provider<SecureStore> secureStoreProvider;

    /**
     * One RoomDatabase per component; the interceptors, every DAO provider and the task service
     * all take it from here.
     */
    private Provider<RoomDatabase> databaseProvider;

    private Provider<DeliveryProofRepository> deliveryProofDaoProvider;

    private Provider<Gson> jsonConverterProvider;

    private Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    private Provider<TaskApi> taskApiProvider;

    private Provider<TaskApi> taskApiProvider2;

    private Provider<TaskApi> taskApiProvider3;

    private Provider<TaskApi> taskApiProvider4;

    private Provider<ShipmentApi> shipmentApiProvider;

    private Provider<ShipmentApi> shipmentApiProvider2;

    private Provider<RelationDao> relationDaoProvider;

    private Provider<AccountApi> accountApiProvider;

    private Provider<UserDao> userDaoProvider;

    private Provider<AccountService> accountServiceProvider;

    private Provider<RemoteConfigSource> remoteConfigSourceProvider;

    private Provider<RejectReasonDao> rejectReasonDaoProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    /**
     * Single FirebaseRemoteConfig read by configRepositoryProvider, remoteConfigSourceProvider and
     * taskRepositoryProvider.
     */
    private Provider<FirebaseRemoteConfig> remoteConfigProvider;

    /**
     * Wires all provider fields once; nothing is built here, since each DoubleCheck wrapper
     * creates its value on the first get() and returns that same instance afterwards. Factory
     * create calls capture the provider objects passed to them at this moment, so those fields
     * must already be assigned or the factory would hold null. Lambdas instead read fields when
     * they run, which is after initialize has finished.
     */
    private void initialize(final AccountModule accountModule, final NetworkModule networkModule,
        final SecurityModule securityModule, final DatabaseModule databaseModule,
        final RemoteConfigFactory remoteConfigFactory,
        final DataModule dataModule, final TaskModule taskModule,
        final OfflineTaskModule offlineTaskModule,
        final ShipmentApiModule shipmentApiModule) {
      // secureStoreProvider is assigned inside the argument so the SecureStore provider exists when
      // DriverPreferencesFactory takes it. driverPreferencesProvider holds DriverPreferences and is
      // later shared by interceptors, account, dashboard, task repository and TaskService.
      this.driverPreferencesProvider = DoubleCheck.provider(DriverPreferencesFactory.create(securityModule, secureStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(securityModule))));
      // The method reference binds dataModule now; provideRemoteConfig itself runs on the first
      // get().
      this.remoteConfigProvider = DoubleCheck.provider(dataModule::provideRemoteConfig);
      // Needs both driverPreferencesProvider and remoteConfigProvider, so the two lines above must run
      // first.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(remoteConfigFactory, driverPreferencesProvider, remoteConfigProvider));
      // Wrapped so the database is built at most once per component however many DAOs ask for it.
      this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModule));
      this.jsonConverterProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModule));
      // A single inspector instance, so the interceptor list built below receives the same one
      // each time.
      this.chuckerInterceptorProvider = DoubleCheck.provider(networkModule::provideChuckerInterceptor);
      // The nested assignments run inside out. The interceptor list is built first, from
      // preferences, database and HTTP inspector, so the lines above must precede it. Then the
      // OkHttpClient is built from that list, and then the first Retrofit from the OkHttpClient.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, interceptorsProvider = DoubleCheck.provider(InterceptorsFactory.create(networkModule, driverPreferencesProvider, databaseProvider, chuckerInterceptorProvider))))));
      // The AccountApi built on the first Retrofit. accountApiProvider2 below is built on the second one,
      // and AccountServiceFactory takes them in that order.
      this.accountApiProvider = DoubleCheck.provider(AccountApiFactory.create(accountModule, retrofitProvider));
      // Shares okHttpClientProvider with the first Retrofit, so this line and the two other Retrofit
      // factories must stay below the assignment in the line above.
      this.retrofitProvider2 = DoubleCheck.provider(RetrofitV2Factory.create(networkModule, okHttpClientProvider));
      this.accountApiProvider2 = DoubleCheck.provider(AccountApiV2Factory.create(accountModule, retrofitProvider2));
      // Shared by accountServiceProvider and taskServiceProvider, so both see the same UserDao.
      this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(accountModule, databaseProvider));
      this.accountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(accountModule, accountApiProvider, accountApiProvider2, userDaoProvider, driverPreferencesProvider));
      // The lambda reads databaseProvider only when first invoked, so the database is built on the
      // first reject-reason request, not here.
      this.rejectReasonDaoProvider = DoubleCheck.provider(() -> dataModule.provideRejectReasonDao(databaseProvider.get()));
      // Its first get() also triggers the remote config and the reject-reason DAO if neither has
      // been built yet.
      this.remoteConfigSourceProvider = DoubleCheck.provider(() -> dataModule.provideRemoteConfigSource(remoteConfigProvider.get(), rejectReasonDaoProvider.get()));
      // One TaskApi per Retrofit; each create call captures its Retrofit provider, which is why
      // retrofitProvider3 and retrofitProvider4 are assigned just before the providers that use
      // them.
      this.taskApiProvider = DoubleCheck.provider(TaskApiFactory.create(taskModule, retrofitProvider));
      this.taskApiProvider2 = DoubleCheck.provider(TaskApiV2Factory.create(taskModule, retrofitProvider2));
      this.retrofitProvider3 = DoubleCheck.provider(RetrofitV3Factory.create(networkModule, okHttpClientProvider));
      this.taskApiProvider3 = DoubleCheck.provider(TaskApiV3Factory.create(taskModule, retrofitProvider3));
      this.retrofitProvider4 = DoubleCheck.provider(RetrofitV4Factory.create(networkModule, okHttpClientProvider));
      this.taskApiProvider4 = DoubleCheck.provider(TaskApiV4Factory.create(taskModule, retrofitProvider4));
      this.courierTaskDaoProvider = DoubleCheck.provider(TaskDaoFactory.create(taskModule, databaseProvider));
      this.queueTaskDaoProvider = DoubleCheck.provider(QueueTaskDaoFactory.create(taskModule, databaseProvider));
      // Offline task requests get their DAO through the offline module, again read from the
      // database at first use.
      this.offlineTaskRequestDaoProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRequestDao(databaseProvider.get()));
      // Unlike the other DAOs, this one is taken straight from the RoomDatabase with no module
      // method.
      this.dropOffParcelDaoProvider = DoubleCheck.provider(() -> databaseProvider.get().getDropOffParcelDao());
      this.deliveryProofDaoProvider = DoubleCheck.provider(DeliveryProofDaoFactory.create(taskModule, databaseProvider));
      // Eleven dependencies, all fetched on the first get(); four of them share the TaskApi type,
      // so the argument order must match provideTaskRepository exactly, since a swap among them
      // would still compile.
      this.taskRepositoryProvider = DoubleCheck.provider(() -> taskModule.provideTaskRepository(taskApiProvider.get(), taskApiProvider2.get(), taskApiProvider3.get(), taskApiProvider4.get(), courierTaskDaoProvider.get(), queueTaskDaoProvider.get(), offlineTaskRequestDaoProvider.get(), dropOffParcelDaoProvider.get(), driverPreferencesProvider.get(), deliveryProofDaoProvider.get(), remoteConfigProvider.get()));
      // shipmentApiProvider uses the first Retrofit and shipmentApiProvider2 the second; TaskServiceFactory
      // receives them in that order.
      this.shipmentApiProvider = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApi(retrofitProvider.get()));
      this.shipmentApiProvider2 = DoubleCheck.provider(() -> shipmentApiModule.provideShipmentApiV2(retrofitProvider2.get()));
      // Relation DAO over the same database, consumed only by taskServiceProvider.
      this.relationDaoProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationDao(databaseProvider.get()));
      // Assigned last because it reads the two shipment providers, relationDaoProvider,
      // userDaoProvider, databaseProvider and driverPreferencesProvider.
      this.taskServiceProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationRepository(shipmentApiProvider.get(), shipmentApiProvider2.get(), relationDaoProvider.get(), userDaoProvider.get(), databaseProvider.get(), driverPreferencesProvider.get()));
    }

    @Override
    public void inject(MyFirebaseMessagingService service) {
      // Fills every injectable field of the service; the instance returned by injectService is not
      // used here.
      injectService(service);
    }

    private MyFirebaseMessagingService injectService(MyFirebaseMessagingService instance) {
      // The use cases are built fresh on each injection, while the repositories and services they
      // wrap come from the shared providers.
      MessagingInjector.injectSessionValidityUseCase(instance, createSessionValidityUseCase());
      MessagingInjector.injectSetUpFcmTokenUseCase(instance, createSetUpFcmTokenUseCase());
      MessagingInjector.injectUpdateRemoteConfigUseCase(instance, createUpdateRemoteConfigUseCase());
      MessagingInjector.injectTaskTimestampUseCase(instance, createTaskTimestampUseCase());
      MessagingInjector.injectFetchFreezeTimerTask(instance, createFetchFreezeTimerTask());
      MessagingInjector.injectResetUseCase(instance, createResetUseCase());
      // Scoring is assembled inline: two separate ScoreModule instances create the score API on
      // the first Retrofit and a repository over it plus DriverPreferences, so createScoreApi and
      // createScoreRepository run again on every injection.
      MessagingInjector.injectScoringUseCase(instance, new scoring.ScoringUseCase(new data.score.ScoreModule().createScoreRepository(
          new data.score.ScoreModule().createScoreApi(retrofitProvider.get()), driverPreferencesProvider.get())));
      // The same DriverPreferences instance used by the interceptors and repositories also reaches
      // the service directly.
      MessagingInjector.injectDriverPreferences(instance, driverPreferencesProvider.get());
      return instance;
    }

    /**
     * Builds a SessionValidityUseCase from
     * configRepositoryProvider.
     */
    private SessionValidityUseCase createSessionValidityUseCase() {
      return new SessionValidityUseCase(configRepositoryProvider.get());
    }

    private SetUpFcmTokenUseCase createSetUpFcmTokenUseCase() {
      // Uses the AccountService built over both AccountApi versions, the user DAO and preferences.
      return new SetUpFcmTokenUseCase(accountServiceProvider.get());
    }

    private UpdateRemoteConfigUseCase createUpdateRemoteConfigUseCase() {
      // The first call here builds the remote config source, and through it the reject-reason DAO
      // and database if needed.
      return new UpdateRemoteConfigUseCase(remoteConfigSourceProvider.get());
    }

    /**
     * TaskTimestampUseCase and FetchFreezeTimerTask below both take their repository from
     * taskRepositoryProvider.
     */
    private TaskTimestampUseCase createTaskTimestampUseCase() {
      return new TaskTimestampUseCase(taskRepositoryProvider.get());
    }

    private FetchFreezeTimerTask createFetchFreezeTimerTask() {
      return new FetchFreezeTimerTask(taskRepositoryProvider.get());
    }

    private ResetUseCase createResetUseCase() {
      // Takes the object built by the shipment module's provideRelationRepository, so a reset
      // reaches shipments, relations, users and the database.
      return new ResetUseCase(taskServiceProvider.get());
    }

    /**
     * Private, so a component exists only through Builder.build, and initialize runs before the
     * instance is returned; every provider field is therefore set before any inject call.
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
   * Collects the nine modules; it has no setters, so build fills each of them with a default
   * instance.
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
     * Each call creates a new component with its own DoubleCheck providers, so the shared
     * instances are per component and two components never share providers.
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
