/*
 * Wires the background services and broadcast receivers. Builder.build fills any unset module with
 * a default and constructs AppComponentImpl, whose constructor runs initialize to assign every
 * provider field before an inject method can be called. DoubleCheck wraps each provider, so the
 * database, preferences, HTTP client, the Retrofit instances and the repositories are built once
 * per component on first use and then reused. Use cases work the other way: the create methods
 * build a new one on every inject call and pull their repositories from those cached providers.
 * Each public inject method sets members on the service or receiver it is given, either directly
 * or through an injector helper.
 */
package app.sync;



import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.quavivik.services.driver.broadcastreceiver.IdleAppReceiver;
import com.quavivik.services.driver.broadcastreceiver.PickUpOfferActionReceiver;
import com.quavivik.services.driver.data.RoomDatabase;
import com.quavivik.services.driver.service.AutoSyncService;
import com.quavivik.services.driver.service.DropOffReminderService;
import com.quavivik.services.driver.service.WebSocketService;
import com.quavivik.services.driver.service.location.DispatchLocationService;

import app.usecase.DeliveryFinishActivateUseCase;


import app.di.SecurityModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.di2.ServiceInjector;

import java.util.ArrayList;

import dispatch.DispatchOnDutyUseCase;


import retrofit2.Retrofit;




import offline.OfflineFinishProofUseCase;

import app.usecase2.GetShipmentStatusUseCase;

/**
 * Dependency graph that injects the background services and broadcast receivers.
 */
public final class ServiceComponent {

    /**
     * Injects services and receivers. Every provider field is assigned in initialize, which the
     * constructor runs, so the inject methods only ever see a fully wired graph.
     */
    private static final class AppComponentImpl implements ServiceInjector {

        /**
         * Each provider field is assigned only in initialize. Its value is built lazily on the
         * first get and then kept for this component instance.
         */
        private Provider<RoomDatabase> roomDatabaseProvider;
        private Provider<app.db.OfflineTaskRequestDao> offlineTaskDaoProvider;
        private Provider<security.SecureStore> cryptoHelperProvider;
        private Provider<driver.storage.DriverPreferences> driverPreferencesProvider;
        private Provider<app.sync2.OfflineSyncRepository> offlineSyncRepositoryProvider;
        private Provider<ArrayList<Interceptor>> interceptorsProvider;
        private Provider<OkHttpClient> httpClientProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<app.di.providers.TaskApi> taskApiProvider;
        private Provider<Retrofit> retrofitProviderB;
        private Provider<app.di.providers.TaskApi> taskApiProviderB;
        private Provider<Retrofit> retrofitProviderC;
        private Provider<app.di.providers.TaskApi> taskApiProviderC;
        private Provider<Retrofit> retrofitProviderD;
        private Provider<app.di.providers.TaskApi> taskApiProviderD;
        private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider;
        private Provider<app.task2.TaskRepository> taskRepositoryProvider;
        private Provider<com.google.gson.Gson> jsonParserProvider;
        private Provider<guide.RemoteConfigSource> remoteConfigSourceProvider;
        private Provider<app.duty.DispatchRepository> dispatchRepositoryProvider;
        private Provider<account.AccountService> accountRepositoryProvider;
        private Provider<app.driver.task2.TaskService> shipmentRepositoryProvider;
        private Provider<dropoff.api.DropOffApi> dropOffRepositoryProvider;
        private final AppComponentImpl self = this;

        /**
         * Like the other create methods, this builds a new use case on every call. Each injected
         * member gets its own instance, and only the repository comes from a provider field.
         */
        private offline.OfflineStateHolder createOfflineSyncUseCase() {
            return new offline.OfflineStateHolder(offlineSyncRepositoryProvider.get());
        }

        /**
         * Reads the dispatch repository and then the account repository. The first get of each
         * builds it together with its own inputs, such as the V1 Retrofit, the shared HTTP client
         * and the database.
         */
        private dispatch.DispatchHomeDataUseCase createDispatchHomeDataUseCase() {
            return new dispatch.DispatchHomeDataUseCase(dispatchRepositoryProvider.get(),
                    accountRepositoryProvider.get());
        }

        private DispatchOnDutyUseCase createDispatchOnDutyUseCase() {
            return new DispatchOnDutyUseCase(dispatchRepositoryProvider.get());
        }

        /**
         * This method forces the task repository on first use. That build pulls in all four
         * TaskApi versions, several DAOs, preferences and remote config, so the first injection
         * that reaches it bears that cost.
         */
        private offline.OfflineFinishTaskUseCase createOfflineFinishWithUploadUseCase() {
            return new offline.OfflineFinishTaskUseCase(taskRepositoryProvider.get(),
                    offlineSyncRepositoryProvider.get(), jsonParserProvider.get());
        }

        /**
         * Built from the task and offline sync repositories only, without the JSON parser.
         */
        private offline.OfflineFinishWithUploadUseCase createOfflineFinishUseCase() {
            return new offline.OfflineFinishWithUploadUseCase(taskRepositoryProvider.get(), offlineSyncRepositoryProvider.get());
        }

        private OfflineFinishProofUseCase createOfflineFinishProofUseCase() {
            return new OfflineFinishProofUseCase(taskRepositoryProvider.get());
        }

        /**
         * This store and TaskActivityStore both wrap the one cached task repository, so they work
         * on the same repository instance.
         */
        private app.dropoff2.ActiveTaskIdStore createActiveTaskIdStore() {
            return new app.dropoff2.ActiveTaskIdStore(taskRepositoryProvider.get());
        }

        private app.dropoff2.TaskActivityStore createTaskActivityStore() {
            return new app.dropoff2.TaskActivityStore(taskRepositoryProvider.get());
        }

        private dispatch.DispatchSummaryUseCase createDispatchSummaryUseCase() {
            return new dispatch.DispatchSummaryUseCase(dispatchRepositoryProvider.get());
        }

        private app.usecase2.GetDeliveryProofsUseCase createSyncTaskUseCase() {
            return new app.usecase2.GetDeliveryProofsUseCase(taskRepositoryProvider.get());
        }

        private account.usecase.GetCurrentUserUseCase createGetCurrentUserUseCase() {
            return new account.usecase.GetCurrentUserUseCase(accountRepositoryProvider.get());
        }

        /**
         * The first get of the remote config source also builds remote config and reads the reject
         * reason DAO from the database.
         */
        private DeliveryFinishActivateUseCase createDeliveryFinishActivateUseCase() {
            return new DeliveryFinishActivateUseCase(remoteConfigSourceProvider.get());
        }

        /**
         * Backed only by the cached offline sync repository.
         */
        private offline.OfflineRequestListUseCase createGetOfflineTaskUseCase() {
            return new offline.OfflineRequestListUseCase(offlineSyncRepositoryProvider.get());
        }

        private dispatch.DispatchPickupConfirmUseCase createDispatchPickupConfirmUseCase() {
            return new dispatch.DispatchPickupConfirmUseCase(dispatchRepositoryProvider.get());
        }

        /**
         * The shipment repository provider holds the TaskService built by
         * provideRelationRepository, which this use case receives.
         */
        private GetShipmentStatusUseCase createGetShipmentStatusUseCase() {
            return new GetShipmentStatusUseCase(shipmentRepositoryProvider.get());
        }

        /**
         * Order matters throughout this method: a provider may only read fields assigned above it.
         * Each provider calls its module's provide method once and keeps the value (DoubleCheck).
         */
        private void initialize(final SecurityModule securityModule,
                                final app.account.AccountModule accountModule,
                                final app.di.NetworkModule networkModule, final app.di.DatabaseModule databaseModule,
                                final app.di.providers.TaskModule taskModule,
                                final offlinetask.di.OfflineTaskModule offlineTaskModule,
                                final app.injection2.DataModule dataModule,
                                final app.dispatch.DispatchModule dispatchModule, final shipment.network.ShipmentApiModule shipmentApiModule) {
            // The database comes first because most later providers read roomDatabaseProvider.
            // Wrapping the factory means every get in this component returns the same database
            // object.
            roomDatabaseProvider = DoubleCheck.provider(app.di.DatabaseFactory.create(databaseModule));
            // The lambda reads roomDatabaseProvider when it is first invoked, not while this line
            // runs, because the field is read through this instance at call time.
            offlineTaskDaoProvider = DoubleCheck.provider(
                    () -> offlineTaskModule.provideOfflineTaskRequestDao(roomDatabaseProvider.get()));
            // The secure store feeds preferences, and preferences in turn feed the offline
            // repository, the interceptors and most repositories, so the first get of any of those
            // builds it.
            cryptoHelperProvider = DoubleCheck.provider(securityModule::provideCryptoHelper);
            driverPreferencesProvider = DoubleCheck.provider(
                    () -> securityModule.providePreferences(cryptoHelperProvider.get()));
            // This repository and the task repository both read offlineTaskDaoProvider, so they
            // receive the same DAO object.
            offlineSyncRepositoryProvider = DoubleCheck.provider(() -> offlineTaskModule.provideOfflineTaskRepository(
                    offlineTaskDaoProvider.get(), driverPreferencesProvider.get()));
            // The HTTP stack: interceptors, then the client, then the four Retrofit versions that
            // all share that client.
            interceptorsProvider = DoubleCheck.provider(() -> networkModule.provideInterceptors(
                    driverPreferencesProvider.get(), roomDatabaseProvider.get(), networkModule.provideChuckerInterceptor()));
            // Building the client forces the interceptor list and, through it, preferences, the
            // secure store and the database. The first HTTP use therefore builds all of them.
            httpClientProvider = DoubleCheck.provider(() -> networkModule.provideOkHttpClient(interceptorsProvider.get()));
            retrofitProvider = DoubleCheck.provider(() -> networkModule.provideRetrofitV1(httpClientProvider.get()));
            retrofitProviderB = DoubleCheck.provider(() -> networkModule.provideRetrofitV2(httpClientProvider.get()));
            retrofitProviderC = DoubleCheck.provider(() -> networkModule.provideRetrofitV3(httpClientProvider.get()));
            retrofitProviderD = DoubleCheck.provider(() -> networkModule.provideRetrofitV4(httpClientProvider.get()));
            // Each TaskApi version uses the Retrofit of the same version: V1 with
            // retrofitProvider, V2 with retrofitProviderB, V3 with retrofitProviderC and V4 with
            // retrofitProviderD. Crossing these would send one API version's calls through another
            // version's Retrofit.
            taskApiProvider = DoubleCheck.provider(() -> taskModule.provideTaskApi(retrofitProvider.get()));
            taskApiProviderB = DoubleCheck.provider(() -> taskModule.provideTaskApiV2(retrofitProviderB.get()));
            taskApiProviderC = DoubleCheck.provider(() -> taskModule.provideTaskApiV3(retrofitProviderC.get()));
            taskApiProviderD = DoubleCheck.provider(() -> taskModule.provideTaskApiV4(retrofitProviderD.get()));
            // Remote config needs no other graph input. The task repository and the remote config
            // source both receive this one cached instance.
            remoteConfigProvider = DoubleCheck.provider(dataModule::provideRemoteConfig);
            // Depends on all four TaskApi providers, the task, queue, offline, drop-off parcel and
            // delivery proof DAOs of the one database, preferences and remote config.
            taskRepositoryProvider = DoubleCheck.provider(() -> taskModule.provideTaskRepository(taskApiProvider.get(),
                    taskApiProviderB.get(), taskApiProviderC.get(), taskApiProviderD.get(),
                    taskModule.provideTaskDao(roomDatabaseProvider.get()), taskModule.provideQueueTaskDao(roomDatabaseProvider.get()),
                    offlineTaskDaoProvider.get(), roomDatabaseProvider.get().getDropOffParcelDao(), driverPreferencesProvider.get(),
                    taskModule.provideDeliveryProofDao(roomDatabaseProvider.get()), remoteConfigProvider.get()));
            // The JSON parser needs no graph input. The web socket service and the offline finish
            // task use case share this one cached instance.
            jsonParserProvider = DoubleCheck.provider(networkModule::provideJsonConverter);
            remoteConfigSourceProvider = DoubleCheck.provider(() -> dataModule.provideRemoteConfigSource(
                    remoteConfigProvider.get(), dataModule.provideRejectReasonDao(roomDatabaseProvider.get())));
            // The dispatch and account APIs are built from the first Retrofit; the second account
            // API reads retrofitProviderB.
            dispatchRepositoryProvider = DoubleCheck.provider(() -> dispatchModule.provideDispatchRepository(
                    dispatchModule.provideDispatchApi(retrofitProvider.get())));
            // provideUserDao is called inside this lambda and again inside the shipment lambda.
            // The account and shipment repositories therefore get user DAOs from separate calls on
            // the same database object.
            accountRepositoryProvider = DoubleCheck.provider(() -> accountModule.provideAccountRepository(
                    accountModule.provideAccountApi(retrofitProvider.get()), accountModule.provideAccountApiV2(retrofitProviderB.get()),
                    accountModule.provideUserDao(roomDatabaseProvider.get()), driverPreferencesProvider.get()));
            // The first get builds both the V1 and V2 Retrofit. The repository also receives its
            // own relation DAO, a user DAO, the database object itself and preferences.
            shipmentRepositoryProvider = DoubleCheck.provider(() -> shipmentApiModule.provideRelationRepository(
                    shipmentApiModule.provideShipmentApi(retrofitProvider.get()),
                    shipmentApiModule.provideShipmentApiV2(retrofitProviderB.get()),
                    shipmentApiModule.provideRelationDao(roomDatabaseProvider.get()),
                    accountModule.provideUserDao(roomDatabaseProvider.get()), roomDatabaseProvider.get(),
                    driverPreferencesProvider.get()));
            // The drop-off repository reads both Retrofit versions of the drop-off API, the parcel
            // and reminder stores, and maps shuttles with the app context.
            dropOffRepositoryProvider = DoubleCheck.provider(() -> {
                // One shuttle mapper is passed both on its own and inside the list mapper, so
                // single-item and list mapping use the same object.
                app.mapper.DropOffShuttleMapper shuttleMapper = new app.mapper.DropOffShuttleMapper(accountModule.provideContext());
                // Retrofit.create builds an implementation of the interface. Because DoubleCheck
                // keeps the repository, the drop-off API is created only once per Retrofit version
                // in each component.
                return new app.dropoff.repository.DropOffRepositoryImpl(
                        retrofitProvider.get().create(sb.DropOffRetrofitApi.class),
                        retrofitProviderB.get().create(sb.DropOffRetrofitApi.class),
                        roomDatabaseProvider.get().getDropOffParcelDao(), new app.mapper.DropOffShuttleListMapper(shuttleMapper),
                        shuttleMapper, roomDatabaseProvider.get().getDropOffReminderDao());
            });
        }

        /**
         * Hands every member a freshly built use case. The same service object is returned
         * unchanged.
         */
        private AutoSyncService injectAutoSync(final AutoSyncService autoSyncService) {
            // Seven use cases are created here, each a new instance. Several of them share the one
            // cached offline sync repository, and four share the cached task repository.
            autoSyncService.getOfflineTaskRequestUseCase = createGetOfflineTaskUseCase();
            autoSyncService.syncStatusUseCase = createOfflineFinishWithUploadUseCase();
            autoSyncService.notificationUseCase = createOfflineFinishProofUseCase();
            autoSyncService.serviceStateSyncPrefUseCase = createOfflineSyncUseCase();
            autoSyncService.getNewApiDeliveryFinishActivate = createDeliveryFinishActivateUseCase();
            autoSyncService.syncTransactionWithImgUseCase = createOfflineFinishUseCase();
            autoSyncService.getAllProofFromLocal = createSyncTaskUseCase();
            // The tracker has no graph dependencies and comes from its own accessor.
            autoSyncService.mixpanelTracker = app.analytics.MixpanelTracker.getInstance(autoSyncService);
            return autoSyncService;
        }

        private DispatchLocationService injectDispatchLocation(
                final DispatchLocationService dispatchLocationService) {
            // Creating the home data use case here forces the dispatch and account repositories if
            // they are not built yet. The first target injected this way pays their build cost.
            location.DispatchLocationInjector.injectLocationManager(dispatchLocationService,
                    createDispatchHomeDataUseCase());
            return dispatchLocationService;
        }

        private DropOffReminderService injectDropOffReminder(
                final DropOffReminderService dropOffReminderService) {
            // Only this method reads dropOffRepositoryProvider, so the drop-off repository, its
            // mappers and both drop-off API instances are built the first time a reminder service
            // is injected.
            dropOffReminderService.getDropOffParcelUseCase = new app.dropoff2.GetDropOffParcelsUseCase(
                    dropOffRepositoryProvider.get());
            // A separate GetCurrentUserUseCase is built here and in each other target that injects
            // one. No instance is shared between targets.
            dropOffReminderService.getLocalUserUseCase = createGetCurrentUserUseCase();
            // Four reminder members wrap the one cached task repository. Two stores are built
            // inline and two come from create methods, and all four are new on each injection.
            dropOffReminderService.alarmReminderDropOffOnepackUseCase = new app.dropoff2.TaskFlagStore(taskRepositoryProvider.get());
            dropOffReminderService.alarmReminderDropOffCommonkUseCase = createTaskActivityStore();
            dropOffReminderService.lastReminderTimerOnepackUseCase = new app.dropoff2.TaskTokenStore(taskRepositoryProvider.get());
            dropOffReminderService.lastReminderTimerCommonUseCase = createActiveTaskIdStore();
            return dropOffReminderService;
        }

        /**
         * The same receiver object is returned after its three members are set.
         */
        private IdleAppReceiver injectIdleApp(final IdleAppReceiver idleAppReceiver) {
            // The three use cases come from three create methods. Two of them are backed by the
            // dispatch repository and one by the account repository.
            app.receiver.injection.IdleAppReceiverInjector.injectDispatchSummaryUseCase(idleAppReceiver,
                    createDispatchSummaryUseCase());
            app.receiver.injection.IdleAppReceiverInjector.injectGetCurrentUserUseCase(idleAppReceiver,
                    createGetCurrentUserUseCase());
            app.receiver.injection.IdleAppReceiverInjector.injectDispatchOnDutyUseCase(idleAppReceiver,
                    createDispatchOnDutyUseCase());
            return idleAppReceiver;
        }

        /**
         * Each use case is newly built; two of them are backed by the shipment repository
         * provider. The scoring use case is not set: its score repository is not in the build yet.
         */
        private PickUpOfferActionReceiver injectPickUpOfferAction(
                final PickUpOfferActionReceiver pickUpOfferActionReceiver) {
            app.receiver.injection.PickUpOfferActionReceiverInjector.injectDispatchPickupConfirmUseCase(pickUpOfferActionReceiver,
                    createDispatchPickupConfirmUseCase());
            app.receiver.injection.PickUpOfferActionReceiverInjector.injectGetShipmentStatusUseCase(pickUpOfferActionReceiver,
                    createGetShipmentStatusUseCase());
            app.receiver.injection.PickUpOfferActionReceiverInjector.injectLogLocationUseCase(pickUpOfferActionReceiver,
                    createUpdateShipmentStatusUseCase());
            // The score repository is assembled inline from two new ScoreModule objects, the V1
            // Retrofit and preferences. Unlike the provider-backed repositories, each injection
            // therefore creates a new score API and repository.
            app.receiver.injection.PickUpOfferActionReceiverInjector.injectScoringUseCase(pickUpOfferActionReceiver,
                    new scoring.ScoringUseCase(new data.score.ScoreModule().createScoreRepository(
                            new data.score.ScoreModule().createScoreApi(retrofitProvider.get()), driverPreferencesProvider.get())));
            return pickUpOfferActionReceiver;
        }

        private WebSocketService injectWebSocket(final WebSocketService webSocketService) {
            // The JSON parser comes straight from its provider field. The other member is a newly
            // built use case.
            webSocketService.injectedComponent = jsonParserProvider.get();
            // Each injection builds a new use case over the one cached account repository.
            webSocketService.getLocalUserUseCase = createGetCurrentUserUseCase();
            return webSocketService;
        }

        /**
         * Backed by the same cached TaskService instance as the shipment status use case.
         */
        private app.usecase2.LogLocationUseCase createUpdateShipmentStatusUseCase() {
            return new app.usecase2.LogLocationUseCase(shipmentRepositoryProvider.get());
        }

        /**
         * Each public inject method delegates to a private helper and discards the returned
         * instance, since the argument itself is modified.
         */
        @Override
        public void injectWebSocketService(final WebSocketService webSocketService) {
            injectWebSocket(webSocketService);
        }

        @Override
        public void injectDispatchLocationService(
                final DispatchLocationService dispatchLocationService) {
            injectDispatchLocation(dispatchLocationService);
        }

        @Override
        public void injectDropOffReminderService(
                final DropOffReminderService dropOffReminderService) {
            injectDropOffReminder(dropOffReminderService);
        }

        @Override
        public void injectAutoSyncService(final AutoSyncService autoSyncService) {
            injectAutoSync(autoSyncService);
        }

        @Override
        public void injectIdleAppReceiver(final IdleAppReceiver idleAppReceiver) {
            injectIdleApp(idleAppReceiver);
        }

        @Override
        public void injectPickUpOfferActionReceiver(
                final PickUpOfferActionReceiver pickUpOfferActionReceiver) {
            injectPickUpOfferAction(pickUpOfferActionReceiver);
        }

        /**
         * Private, so an instance only comes from Builder.build. Running initialize here means no
         * provider field is null once construction finishes.
         */
        private AppComponentImpl(final SecurityModule securityModule,
                                 final app.account.AccountModule accountModule,
                                 final app.di.NetworkModule networkModule, final app.di.DatabaseModule databaseModule,
                                 final app.di.providers.TaskModule taskModule,
                                 final offlinetask.di.OfflineTaskModule offlineTaskModule,
                                 final app.injection2.DataModule dataModule, final app.dispatch.DispatchModule dispatchModule,
                                 final shipment.network.ShipmentApiModule shipmentApiModule) {
            // The modules are passed to initialize and not stored as fields. Later use happens
            // only through the lambdas that captured them.
            this.initialize(securityModule, accountModule, networkModule, databaseModule, taskModule,
                    offlineTaskModule, dataModule, dispatchModule, shipmentApiModule);
        }
    }

    /**
     * Collects the modules for the component. Only builder() creates one, because the constructor
     * is private.
     */
    public static final class Builder {

        private SecurityModule securityModule;
        private app.account.AccountModule accountModule;
        private app.di.NetworkModule networkModule;
        private app.di.DatabaseModule databaseModule;
        private app.di.providers.TaskModule taskModule;
        private offlinetask.di.OfflineTaskModule offlineTaskModule;
        private app.injection2.DataModule dataModule;
        private app.dispatch.DispatchModule dispatchModule;
        private shipment.network.ShipmentApiModule shipmentApiModule;

        /**
         * Any module still null is replaced by a new default instance, so every argument passed to
         * the component is non-null.
         */
        public ServiceInjector build() {
            // Each missing module is filled in on its own. The order of these checks does not
            // matter, because no default reads another module.
            if (this.securityModule == null) {
                this.securityModule = new SecurityModule();
            }
            if (this.accountModule == null) {
                this.accountModule = new app.account.AccountModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new app.di.NetworkModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new app.di.DatabaseModule();
            }
            if (this.taskModule == null) {
                this.taskModule = new app.di.providers.TaskModule();
            }
            if (this.offlineTaskModule == null) {
                this.offlineTaskModule = new offlinetask.di.OfflineTaskModule();
            }
            if (this.dataModule == null) {
                this.dataModule = new app.injection2.DataModule();
            }
            if (this.dispatchModule == null) {
                this.dispatchModule = new app.dispatch.DispatchModule();
            }
            if (this.shipmentApiModule == null) {
                this.shipmentApiModule = new shipment.network.ShipmentApiModule();
            }

            // The argument order must match the AppComponentImpl constructor parameters exactly,
            // because several adjacent parameters share no type safety beyond their module class.
            return new AppComponentImpl(securityModule, accountModule, networkModule, databaseModule,
                    taskModule, offlineTaskModule, dataModule, dispatchModule,
                    shipmentApiModule);
        }

        private Builder() {}
    }

    /**
     * Each call returns a new Builder, and each build makes a separate component with its own
     * cached database, HTTP client and repositories.
     */
    public static Builder builder() {
        return new Builder();
    }
}
