package app.sync;

import android.content.Context;

import com.google.gson.JsonParser;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.quavivik.services.driver.broadcastreceiver.IdleAppReceiver;
import com.quavivik.services.driver.broadcastreceiver.PickUpOfferActionReceiver;
import com.quavivik.services.driver.data.RoomDatabase;
import com.quavivik.services.driver.service.AutoSyncService;
import com.quavivik.services.driver.service.DropOffReminderService;
import com.quavivik.services.driver.service.WebSocketService;
import com.quavivik.services.driver.service.location.DispatchLocationService;
import com.quavivik.services.driver.service.WebSocketService_MembersInjector;

import app.usecase.DeliveryFinishActivateUseCase;

import he.ScoringUseCase;

import app.di.SecurityModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.di.DriverPreferencesFactory;
import app.di2.ServiceInjector;

import java.util.ArrayList;

import dispatch.DispatchOnDutyUseCase;

import app.mapper.DropOffShuttleListMapper;
import app.mapper.DropOffShuttleMapperFactory;

import retrofit2.Retrofit;

import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelRepository;

import app.account.UserDao;

import w1.TaskListRequest;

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

        private Provider<RoomDatabase> roomDatabaseProvider;
        private Provider<app.db.OfflineTaskDao> offlineTaskDaoProvider;
        private Provider<security.SecureStore> cryptoHelperProvider;
        private Provider<driver.storage.DriverPreferences> driverPreferencesProvider;
        private Provider<app.sync2.OfflineSyncRepository> offlineSyncRepositoryProvider;
        private Provider<TaskListRequest> taskListRequestProvider;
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
        private Provider<app.task.repository.TaskDao> taskDaoProvider;
        private Provider<app.task.repository.TaskItemDao> taskItemDaoProvider;
        private Provider<DropOffParcelRepository> dropOffParcelRepositoryProvider;
        private Provider<DeliveryProofRepository> deliveryProofRepositoryProvider;
        private Provider<com.google.firebase.remoteconfig.a_2> remoteConfigProvider;
        private Provider<app.task2.TaskRepository> taskRepositoryProvider;
        private Provider<JsonParser> jsonParserProvider;
        private Provider<app.reschedule.view.RejectReasonDao> rejectReasonDaoProvider;
        private Provider<guide.RejectReasonRepository> rejectReasonRepositoryProvider;
        private Provider<app.dispatch.DispatchApi> dispatchApiProvider;
        private Provider<id.DispatchRepository> dispatchRepositoryProvider;
        private Provider<app.account.AccountApi> accountApiProvider;
        private Provider<app.account.AccountApi> authApiProvider;
        private Provider<UserDao> userDaoProvider;
        private Provider<account.AccountRepository> accountRepositoryProvider;
        private Provider<sb.FeatureApi> featureApiProvider;
        private Provider<sb.FeatureApi> featureApiV2Provider;
        private Provider<Context> contextProvider;
        private Provider<app.mapper.DropOffShuttleMapper> dropOffShuttleMapperProvider;
        private Provider<DropOffShuttleListMapper> dropOffShuttleListMapperProvider;
        private Provider<app.dropoff.data.DropOffReminderDao> dropOffReminderDaoProvider;
        private Provider<dropoff.api.DropOffRepository> dropOffRepositoryProvider;
        private Provider<shipment.network.ShipmentApi> shipmentApiProvider;
        private Provider<shipment.network.ShipmentApi> shipmentApiV2Provider;
        private Provider<relation.ShipmentDao> shipmentDaoProvider;
        private Provider<app.driver.task2.ShipmentRepository> shipmentRepositoryProvider;
        private Provider<data.score.ScoreApi> scoreApiProvider;
        private Provider<notification.DashboardRepository> dashboardRepositoryProvider;
        private final AppComponentImpl self = this;

        /**
         * Like the other create methods, this builds a new use case on every call. Each injected
         * member gets its own instance, and only the repository comes from a provider field.
         */
        private ScoringUseCase createScoringUseCase() {
            return new ScoringUseCase(dashboardRepositoryProvider.get());
        }

        private offline.OfflineSyncUseCase createOfflineSyncUseCase() {
            return new offline.OfflineSyncUseCase(offlineSyncRepositoryProvider.get());
        }

        private dispatch.DispatchHomeDataUseCase createDispatchHomeDataUseCase() {
            return new dispatch.DispatchHomeDataUseCase(dispatchRepositoryProvider.get(),
                    accountRepositoryProvider.get());
        }

        private DispatchOnDutyUseCase createDispatchOnDutyUseCase() {
            return new DispatchOnDutyUseCase(dispatchRepositoryProvider.get());
        }

        private offline.OfflineFinishWithUploadUseCase createOfflineFinishWithUploadUseCase() {
            return new offline.OfflineFinishWithUploadUseCase(taskRepositoryProvider.get(),
                    offlineSyncRepositoryProvider.get(), jsonParserProvider.get());
        }

        private offline.OfflineFinishUseCase createOfflineFinishUseCase() {
            return new offline.OfflineFinishUseCase(taskRepositoryProvider.get(), offlineSyncRepositoryProvider.get());
        }

        private OfflineFinishProofUseCase createOfflineFinishProofUseCase() {
            return new OfflineFinishProofUseCase(taskRepositoryProvider.get());
        }

        private app.dropoff2.ActiveTaskIdStore createActiveTaskIdStore() {
            return new app.dropoff2.ActiveTaskIdStore(taskRepositoryProvider.get());
        }

        private app.dropoff2.TaskActivityStore createTaskActivityStore() {
            return new app.dropoff2.TaskActivityStore(taskRepositoryProvider.get());
        }

        private dispatch.DispatchSummaryUseCase createDispatchSummaryUseCase() {
            return new dispatch.DispatchSummaryUseCase(dispatchRepositoryProvider.get());
        }

        private app.usecase2.SyncTaskUseCase createSyncTaskUseCase() {
            return new app.usecase2.SyncTaskUseCase(taskRepositoryProvider.get());
        }

        private app.dropoff2.DropOffReminderUseCase createDropOffReminderUseCase() {
            return new app.dropoff2.DropOffReminderUseCase(dropOffRepositoryProvider.get());
        }

        private account.usecase.GetCurrentUserUseCase createGetCurrentUserUseCase() {
            return new account.usecase.GetCurrentUserUseCase(accountRepositoryProvider.get());
        }

        private DeliveryFinishActivateUseCase createDeliveryFinishActivateUseCase() {
            return new DeliveryFinishActivateUseCase(rejectReasonRepositoryProvider.get());
        }

        private offline.GetOfflineTaskUseCase createGetOfflineTaskUseCase() {
            return new offline.GetOfflineTaskUseCase(offlineSyncRepositoryProvider.get());
        }

        private dispatch.DispatchPickupConfirmUseCase createDispatchPickupConfirmUseCase() {
            return new dispatch.DispatchPickupConfirmUseCase(dispatchRepositoryProvider.get());
        }

        private GetShipmentStatusUseCase createGetShipmentStatusUseCase() {
            return new GetShipmentStatusUseCase(shipmentRepositoryProvider.get());
        }

        /**
         * Order matters throughout this method. A factory captures a provider field's value when
         * it is created, so each field must be assigned before any later line passes it on.
         * Otherwise the factory would hold null. Nested assignments set the inner field first,
         * then hand it to the outer factory.
         */
        private void initialize(final SecurityModule securityModule,
                                final app.account.AccountModule accountModule,
                                final app.di.NetworkModule networkModule, final app.di.DatabaseModule databaseModule,
                                final app.di.providers.TaskModule taskModule,
                                final offlinetask.di.OfflineTaskModule offlineTaskModule,
                                final sb.FeatureModule featureModule, final app.injection2.DataModule dataModule,
                                final app.dispatch.DispatchModule dispatchModule, final shipment.network.ShipmentApiModule shipmentApiModule,
                                final data.score.ScoreModule scoreModule) {
            // The database provider is created inline here because nearly every DAO, repository
            // and the interceptor list below reads roomDatabaseProvider.
            offlineTaskDaoProvider = DoubleCheck.provider(offlinetask.di.OfflineTaskDaoFactory.create(offlineTaskModule,
                    roomDatabaseProvider = DoubleCheck.provider(app.di.DatabaseFactory.create(databaseModule))));
            // The crypto helper provider is assigned inside the preferences call. The preferences
            // provider is kept in both the field and a local, and later lines use either one.
            Provider<driver.storage.DriverPreferences> preferences = driverPreferencesProvider = DoubleCheck.provider(DriverPreferencesFactory.create(
                    securityModule, cryptoHelperProvider = DoubleCheck.provider(app.di.SecureStoreFactory.create(securityModule))));
            offlineSyncRepositoryProvider = DoubleCheck.provider(offlinetask.di.OfflineSyncRepositoryFactory.create(offlineTaskModule,
                    offlineTaskDaoProvider, preferences));
            // Must run before the interceptor chain below, which takes this local as an argument.
            Provider<TaskListRequest> taskListRequest = taskListRequestProvider = DoubleCheck.provider(
                    app.di.TaskListRequestFactory.create(networkModule));
            // Builds four providers from the inside out: interceptors, then the HTTP client, then
            // the first Retrofit, then the first TaskApi. The interceptors need the preferences,
            // database and task-list-request providers, so those are all assigned above.
            taskApiProvider = DoubleCheck.provider(app.di.providers.TaskApiFactory.create(taskModule,
                    retrofitProvider = DoubleCheck.provider(app.di.RetrofitFactory.create(networkModule,
                            httpClientProvider = DoubleCheck.provider(app.di.MapperFactory.create(networkModule,
                                    interceptorsProvider = DoubleCheck.provider(app.di.InterceptorsFactory.create(networkModule,
                                            driverPreferencesProvider, roomDatabaseProvider, taskListRequest))))))));
            // Retrofit B, C and D all reuse the single httpClientProvider built above and differ
            // only by factory. Retrofit B is also used later by the auth, feature V2 and shipment
            // V2 APIs.
            taskApiProviderB = DoubleCheck.provider(app.di.providers.TaskApiFactoryB.create(taskModule,
                    retrofitProviderB = DoubleCheck.provider(app.di.RetrofitFactory2.create(networkModule, httpClientProvider))));
            taskApiProviderC = DoubleCheck.provider(app.di.providers.TaskApiFactoryC.create(taskModule,
                    retrofitProviderC = DoubleCheck.provider(app.di.RetrofitFactory3.create(networkModule, httpClientProvider))));
            taskApiProviderD = DoubleCheck.provider(app.di.providers.TaskApiFactoryD.create(taskModule,
                    retrofitProviderD = DoubleCheck.provider(app.di.RetrofitFactory4.create(networkModule, httpClientProvider))));
            taskDaoProvider = DoubleCheck.provider(app.di.providers.TaskDaoFactory.create(taskModule, roomDatabaseProvider));
            taskItemDaoProvider = DoubleCheck.provider(app.di.providers.TaskItemDaoFactory.create(taskModule, roomDatabaseProvider));
            dropOffParcelRepositoryProvider = DoubleCheck.provider(sb.DropOffParcelRepositoryFactory.create(featureModule,
                    roomDatabaseProvider));
            deliveryProofRepositoryProvider = DoubleCheck.provider(app.di.providers.DeliveryProofRepositoryFactory.create(taskModule,
                    roomDatabaseProvider));
            // Stored both as a field and as a local. The task repository below takes the local,
            // while the reject reason repository takes the field. Both hold the same provider
            // object.
            Provider<com.google.firebase.remoteconfig.a_2> remoteConfig = remoteConfigProvider = DoubleCheck.provider(
                    app.injection2.RemoteConfigProviderFactory.create(dataModule));
            // Depends on all four TaskApi providers, both task DAOs, the offline task DAO,
            // drop-off parcels, preferences, delivery proofs and remote config. Every one of these
            // is assigned earlier in this method.
            taskRepositoryProvider = DoubleCheck.provider(app.di.providers.TaskRepositoryFactory.create(taskModule, taskApiProvider,
                    taskApiProviderB, taskApiProviderC, taskApiProviderD, taskDaoProvider, taskItemDaoProvider,
                    offlineTaskDaoProvider, dropOffParcelRepositoryProvider, driverPreferencesProvider,
                    deliveryProofRepositoryProvider, remoteConfig));
            jsonParserProvider = DoubleCheck.provider(app.di.JsonParserFactory.create(networkModule));
            Provider<app.reschedule.view.RejectReasonDao> rejectReasonDao = rejectReasonDaoProvider = DoubleCheck.provider(
                    app.injection2.RejectReasonDaoFactory.create(dataModule, roomDatabaseProvider));
            rejectReasonRepositoryProvider = DoubleCheck.provider(app.injection2.RejectReasonRepositoryFactory.create(dataModule,
                    remoteConfigProvider, rejectReasonDao));
            // The dispatch API is built from the first Retrofit, so it must follow the TaskApi
            // chain that assigns retrofitProvider.
            dispatchRepositoryProvider = DoubleCheck.provider(app.dispatch.DispatchRepositoryFactory.create(dispatchModule,
                    dispatchApiProvider = DoubleCheck.provider(app.dispatch.DispatchApiFactory.create(dispatchModule, retrofitProvider))));
            accountApiProvider = DoubleCheck.provider(app.account.AccountApiFactory.create(accountModule, retrofitProvider));
            // The auth API reads retrofitProviderB, while the account API above reads the first
            // Retrofit.
            authApiProvider = DoubleCheck.provider(app.account.AuthApiFactory.create(accountModule, retrofitProviderB));
            Provider<UserDao> userDao = userDaoProvider = DoubleCheck.provider(app.account.UserDaoFactory.create(accountModule,
                    roomDatabaseProvider));
            // Needs the user DAO from the local just above, plus both account-side APIs.
            accountRepositoryProvider = DoubleCheck.provider(app.account.AccountRepositoryFactory.create(accountModule,
                    accountApiProvider, authApiProvider, userDao, driverPreferencesProvider));
            featureApiProvider = DoubleCheck.provider(sb.FeatureApiFactory.create(featureModule, retrofitProvider));
            featureApiV2Provider = DoubleCheck.provider(sb.FeatureApiFactoryV2.create(featureModule, retrofitProviderB));
            // These two mapper factories are stored without the DoubleCheck wrapping that the other
            // providers get. The context provider is assigned inline as the innermost step.
            dropOffShuttleListMapperProvider = app.mapper.DropOffShuttleListMapperFactory.create(
                    dropOffShuttleMapperProvider = DropOffShuttleMapperFactory.create(
                            contextProvider = DoubleCheck.provider(app.account.ContextFactory.create(accountModule))));
            Provider<app.dropoff.data.DropOffReminderDao> dropOffReminderDao = dropOffReminderDaoProvider = DoubleCheck.provider(
                    sb.DropOffReminderDaoFactory.create(featureModule, roomDatabaseProvider));
            // The drop-off repository takes both mapper providers, so it must come after the
            // mapper line. It also takes the drop-off parcel provider assigned earlier.
            dropOffRepositoryProvider = DoubleCheck.provider(sb.DropOffRepositoryFactory.create(featureModule,
                    featureApiProvider, featureApiV2Provider, dropOffParcelRepositoryProvider,
                    dropOffShuttleListMapperProvider, dropOffShuttleMapperProvider, dropOffReminderDao));
            shipmentApiProvider = DoubleCheck.provider(shipment.network.ShipmentApiFactory.create(shipmentApiModule, retrofitProvider));
            shipmentApiV2Provider = DoubleCheck.provider(shipment.network.ShipmentApiFactoryV2.create(shipmentApiModule, retrofitProviderB));
            Provider<relation.ShipmentDao> shipmentDao = shipmentDaoProvider = DoubleCheck.provider(
                    shipment.network.ShipmentDaoFactory.create(shipmentApiModule, roomDatabaseProvider));
            // Reads userDaoProvider and roomDatabaseProvider, so it has to come after the account
            // and database setup above.
            shipmentRepositoryProvider = DoubleCheck.provider(shipment.network.ShipmentRepositoryFactory.create(shipmentApiModule,
                    shipmentApiProvider, shipmentApiV2Provider, shipmentDao, userDaoProvider, roomDatabaseProvider,
                    driverPreferencesProvider));
            // The score API is created inline from the first Retrofit and is consumed only here.
            dashboardRepositoryProvider = DoubleCheck.provider(data.score.DashboardRepositoryFactory.create(scoreModule,
                    scoreApiProvider = DoubleCheck.provider(data.score.ScoreApiFactory.create(scoreModule, retrofitProvider)),
                    driverPreferencesProvider));
        }

        /**
         * Hands every member a freshly built use case. The same service object is returned
         * unchanged.
         */
        private AutoSyncService injectAutoSync(final AutoSyncService autoSyncService) {
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectGetOfflineTaskUseCase(
                    autoSyncService, createGetOfflineTaskUseCase());
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectOfflineFinishWithUploadUseCase(
                    autoSyncService, createOfflineFinishWithUploadUseCase());
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectOfflineFinishProofUseCase(
                    autoSyncService, createOfflineFinishProofUseCase());
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectOfflineSyncUseCase(
                    autoSyncService, createOfflineSyncUseCase());
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectDeliveryFinishActivateUseCase(
                    autoSyncService, createDeliveryFinishActivateUseCase());
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectOfflineFinishUseCase(
                    autoSyncService, createOfflineFinishUseCase());
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectSyncTaskUseCase(
                    autoSyncService, createSyncTaskUseCase());
            // AutoSyncHelper has no dependencies and is constructed directly instead of through a
            // provider.
            com.quavivik.services.driver.service.AutoSyncService_MembersInjector.injectAutoSyncHelper(
                    autoSyncService, new hf.AutoSyncHelper());
            return autoSyncService;
        }

        private DispatchLocationService injectDispatchLocation(
                final DispatchLocationService dispatchLocationService) {
            location.DispatchLocationService_MembersInjector.injectDispatchHomeDataUseCase(dispatchLocationService,
                    createDispatchHomeDataUseCase());
            return dispatchLocationService;
        }

        private DropOffReminderService injectDropOffReminder(
                final DropOffReminderService dropOffReminderService) {
            com.quavivik.services.driver.service.DropOffReminderService_MembersInjector.injectDropOffReminderUseCase(
                    dropOffReminderService, createDropOffReminderUseCase());
            // A separate GetCurrentUserUseCase is built here and in each other target that injects
            // one. No instance is shared between targets.
            com.quavivik.services.driver.service.DropOffReminderService_MembersInjector.injectGetCurrentUserUseCase(
                    dropOffReminderService, createGetCurrentUserUseCase());
            com.quavivik.services.driver.service.DropOffReminderService_MembersInjector.injectTaskActivityStore(
                    dropOffReminderService, createTaskActivityStore());
            com.quavivik.services.driver.service.DropOffReminderService_MembersInjector.injectActiveTaskIdStore(
                    dropOffReminderService, createActiveTaskIdStore());
            com.quavivik.services.driver.service.DropOffReminderService_MembersInjector.injectActiveTaskStore(
                    dropOffReminderService, createActiveTaskStore());
            com.quavivik.services.driver.service.DropOffReminderService_MembersInjector.injectLogReasonParcelStore(
                    dropOffReminderService, createLogReasonParcelStore());
            return dropOffReminderService;
        }

        /**
         * The same receiver object is returned after its three members are set.
         */
        private IdleAppReceiver injectIdleApp(final IdleAppReceiver idleAppReceiver) {
            app.receiver.injection.IdleAppReceiver_MembersInjector.injectDispatchPickupConfirmUseCase(idleAppReceiver,
                    createDispatchPickupConfirmUseCase());
            app.receiver.injection.IdleAppReceiver_MembersInjector.injectGetCurrentUserUseCase(idleAppReceiver,
                    createGetCurrentUserUseCase());
            app.receiver.injection.IdleAppReceiver_MembersInjector.injectDispatchOnDutyUseCase(idleAppReceiver,
                    createDispatchOnDutyUseCase());
            return idleAppReceiver;
        }

        /**
         * Each of the four use cases is newly built. Two of them are backed by the shipment
         * repository provider.
         */
        private PickUpOfferActionReceiver injectPickUpOfferAction(
                final PickUpOfferActionReceiver pickUpOfferActionReceiver) {
            app.receiver.injection.PickUpOfferActionReceiver_MembersInjector.injectDispatchSummaryUseCase(pickUpOfferActionReceiver,
                    createDispatchSummaryUseCase());
            app.receiver.injection.PickUpOfferActionReceiver_MembersInjector.injectGetShipmentStatusUseCase(pickUpOfferActionReceiver,
                    createGetShipmentStatusUseCase());
            app.receiver.injection.PickUpOfferActionReceiver_MembersInjector.injectScoringUseCase(pickUpOfferActionReceiver,
                    createScoringUseCase());
            app.receiver.injection.PickUpOfferActionReceiver_MembersInjector.injectUpdateShipmentStatusUseCase(pickUpOfferActionReceiver,
                    createUpdateShipmentStatusUseCase());
            return pickUpOfferActionReceiver;
        }

        private WebSocketService injectWebSocket(final WebSocketService webSocketService) {
            // The JSON parser comes straight from its provider field. The other member is a newly
            // built use case.
            WebSocketService_MembersInjector.injectJsonParser(webSocketService, jsonParserProvider.get());
            WebSocketService_MembersInjector.injectGetCurrentUserUseCase(webSocketService,
                    createGetCurrentUserUseCase());
            return webSocketService;
        }

        private app.dropoff2.LogReasonParcelStore createLogReasonParcelStore() {
            return new app.dropoff2.LogReasonParcelStore(taskRepositoryProvider.get());
        }

        private app.dropoff2.ActiveTaskStore createActiveTaskStore() {
            return new app.dropoff2.ActiveTaskStore(taskRepositoryProvider.get());
        }

        private app.usecase2.UpdateShipmentStatusUseCase createUpdateShipmentStatusUseCase() {
            return new app.usecase2.UpdateShipmentStatusUseCase(shipmentRepositoryProvider.get());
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
                                 final sb.FeatureModule featureModule,
                                 final app.injection2.DataModule dataModule, final app.dispatch.DispatchModule dispatchModule,
                                 final shipment.network.ShipmentApiModule shipmentApiModule,
                                 final data.score.ScoreModule scoreModule) {
            this.initialize(securityModule, accountModule, networkModule, databaseModule, taskModule,
                    offlineTaskModule, featureModule, dataModule, dispatchModule, shipmentApiModule,
                    scoreModule);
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
        private sb.FeatureModule featureModule;
        private app.injection2.DataModule dataModule;
        private app.dispatch.DispatchModule dispatchModule;
        private shipment.network.ShipmentApiModule shipmentApiModule;
        private data.score.ScoreModule scoreModule;

        /**
         * Any module still null is replaced by a new default instance, so every argument passed to
         * the component is non-null.
         */
        public ServiceInjector build() {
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
            if (this.featureModule == null) {
                this.featureModule = new sb.FeatureModule();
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
            if (this.scoreModule == null) {
                this.scoreModule = new data.score.ScoreModule();
            }

            // The argument order must match the AppComponentImpl constructor parameters exactly,
            // because several adjacent parameters share no type safety beyond their module class.
            return new AppComponentImpl(securityModule, accountModule, networkModule, databaseModule,
                    taskModule, offlineTaskModule, featureModule, dataModule, dispatchModule,
                    shipmentApiModule, scoreModule);
        }

        private Builder() {}
    }

    public static Builder builder() {
        return new Builder();
    }
}
