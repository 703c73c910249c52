/*
 * Builds the object graph that supplies MyFirebaseMessagingService with seven use cases and a
 * shared-preferences helper. A Builder collects eleven modules, fills any left unset with a
 * default instance, and hands them to a private component. The component's initialize method wires
 * lazy, memoized providers for crypto, preferences, remote config, the Room database, the HTTP
 * stack, versioned APIs, DAOs and six repositories. inject builds each use case around one of
 * those repositories and writes it into the service through the static setters of
 * MyFirebaseMessagingService_MembersInjector. Repositories and infrastructure are single per
 * component, while use cases are new on every inject.
 */
package com.quavivik.services.driver.fcm.module;

import bd.UpdateRemoteConfigUseCase;

import com.quavivik.services.driver.fcm.MyFirebaseMessagingService;
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ad.RemoteConfigRepository;

import ce.ScoringRepository;

import fe.UserSessionRepository;

import ie.FreezeTimerRepository;

import javax.inject.Provider;

import jb.ChuckInterceptorFactory;
import jb.CryptoHelperFactory;
import jb.DatabaseModule;
import jb.InterceptorsFactory;
import jb.NetworkModule;
import jb.OkHttpClientFactory;
import jb.RetrofitFactory;
import jb.RetrofitV2Factory;
import jb.RetrofitV3Factory;
import jb.RetrofitV4Factory;
import jb.RoomDatabaseFactory;
import jb.SharedPrefFactory;
import jb.SharedPrefModule;

import je.CheckFreezeTimerTaskUseCase;
import je.ConfigFreezeTimeUseCase;

import mb.ConfigModule;
import mb.ConfigRepositoryFactory;
import mb.FirebaseRemoteConfigFactory;
import mb.RejectReasonListDaoFactory;

import nc.DeliveryProofDaoFactory;
import nc.QueueTaskDaoFactory;
import nc.TaskApiFactory;
import nc.TaskApiV2Factory;
import nc.TaskApiV3Factory;
import nc.TaskApiV4Factory;
import nc.TaskDaoFactory;
import nc.TaskModule;
import nc.TaskRepositoryFactory;

import rb.DropOffModule;
import rb.OtherDaoFactory;

import rc.PushTokenRepository;

import rd.CleanupRepository;

import sc.PushFCMTokenUseCase;

import sd.CleanAllTablesUseCase;

import xa.SharedPreferenceHelper;

import ya.AccountModule;
import ya.ApiFactory;
import ya.ApiV2Factory;
import ya.DaoFactory;
import ya.RepositoryFactory;

import zb.OfflineSyncModule;
import zb.OfflineTaskRequestDaoFactory;

import cc.OtherApiFactory;
import cc.OtherApiV2Factory;
import cc.OtherModule;
import cc.OtherRepositoryFactory;
import cc.RelationDaoFactory;

import ee.ScoringUseCase;

import he.IsUserLoggedUseCase;

import jc.ScoreApiFactory;
import jc.ScoreModule;
import jc.ScoreRepositoryFactory;

import lc.SessionModule;
import lc.SessionRepositoryFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerFirebaseMessagingServiceComponent {
  // The constructor is private, so components are obtained only through builder or create.
  private DaggerFirebaseMessagingServiceComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // This is shorthand for a builder with no modules set, so all eleven modules are
  // default-constructed in build.
  public static FirebaseMessagingServiceComponent create() {
    return new Builder().build();
  }

  // Each module field is either null (unset) or a caller-supplied non-null module. The setters
  // reject null with the NullPointerException thrown by Preconditions.checkNotNull.
  public static final class Builder {
    private AccountModule accountModule;

    private NetworkModule networkModule;

    private SharedPrefModule sharedPrefModule;

    private DatabaseModule databaseModule;

    private SessionModule sessionModule;

    private ScoreModule scoreModule;

    private ConfigModule configModule;

    private TaskModule taskModule;

    private OfflineSyncModule offlineSyncModule;

    private DropOffModule dropOffModule;

    private OtherModule otherModule;

    private Builder() {
    }

    /**
     * All setters return this for chaining. Calling the same setter twice keeps only the last
     * module.
     */
    public Builder accountModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder sharedPrefModule(SharedPrefModule sharedPrefModule) {
      this.sharedPrefModule = Preconditions.checkNotNull(sharedPrefModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder scoreModule(ScoreModule scoreModule) {
      this.scoreModule = Preconditions.checkNotNull(scoreModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder taskModule(TaskModule taskModule) {
      this.taskModule = Preconditions.checkNotNull(taskModule);
      return this;
    }

    public Builder offlineSyncModule(OfflineSyncModule offlineSyncModule) {
      this.offlineSyncModule = Preconditions.checkNotNull(offlineSyncModule);
      return this;
    }

    public Builder dropOffModule(DropOffModule dropOffModule) {
      this.dropOffModule = Preconditions.checkNotNull(dropOffModule);
      return this;
    }

    public Builder otherModule(OtherModule otherModule) {
      this.otherModule = Preconditions.checkNotNull(otherModule);
      return this;
    }

    /**
     * Unset modules are replaced by no-arg instances and written back into the builder. A second
     * build on the same builder therefore reuses those module objects, but it creates a new
     * component with its own DoubleCheck caches, so singletons are not shared. For example,
     * building twice yields two Room database providers, each creating its own database on first
     * get.
     */
    public FirebaseMessagingServiceComponent build() {
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (sharedPrefModule == null) {
        this.sharedPrefModule = new SharedPrefModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (scoreModule == null) {
        this.scoreModule = new ScoreModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (taskModule == null) {
        this.taskModule = new TaskModule();
      }
      if (offlineSyncModule == null) {
        this.offlineSyncModule = new OfflineSyncModule();
      }
      if (dropOffModule == null) {
        this.dropOffModule = new DropOffModule();
      }
      if (otherModule == null) {
        this.otherModule = new OtherModule();
      }
      // The module arguments must stay in the order of the component constructor's parameters.
      return new FirebaseMessagingServiceComponentImpl(accountModule, networkModule, sharedPrefModule, databaseModule, sessionModule, scoreModule, configModule, taskModule, offlineSyncModule, dropOffModule, otherModule);
    }
  }

  // Provider fields are raw types. Every use-case method therefore casts the object returned by
  // get to the repository interface its use case needs.
  private static final class FirebaseMessagingServiceComponentImpl implements FirebaseMessagingServiceComponent {
    private final FirebaseMessagingServiceComponentImpl firebaseMessagingServiceComponentImpl = this;

    /**
     * Every provider field is assigned exactly once, in initialize, and each is wrapped by
     * DoubleCheck.provider. As a result, get returns the same object for the life of this
     * component, and the first call is thread-safe.
     */
    private Provider provideCryptoHelperProvider;

    private Provider provideSharedPrefProvider;

    private Provider provideFirebaseRemoteConfigProvider;

    private Provider provideRepositoryProvider;

    private Provider provideRoomDatabaseProvider;

    private Provider provideChuckInterceptorProvider;

    private Provider provideInterceptorsProvider;

    private Provider provideOkHttpClientProvider;

    private Provider provideRetrofitProvider;

    private Provider provideApiProvider;

    private Provider provideRetrofitV2Provider;

    private Provider provideApiV2Provider;

    private Provider provideDaoProvider;

    private Provider provideRepositoryProvider2;

    private Provider provideApiProvider2;

    private Provider provideRepositoryProvider3;

    private Provider RejectReasonListDaoProvider;

    private Provider provideRepositoryProvider4;

    private Provider provideApiProvider3;

    private Provider provideApiV2Provider2;

    private Provider provideRetrofitV3Provider;

    private Provider provideApiV3Provider;

    private Provider provideRetrofitV4Provider;

    private Provider provideApiV4Provider;

    private Provider provideTaskDaoProvider;

    private Provider provideQueueTaskDaoProvider;

    private Provider provideOfflineTaskRequestDaoProvider;

    private Provider provideDaoProvider2;

    private Provider provideDeliveryProofDaoProvider;

    private Provider provideRepositoryProvider5;

    private Provider provideApiProvider4;

    private Provider provideApiV2Provider3;

    private Provider provideRelationDaoProvider;

    private Provider provideRepositoryProvider6;

    /**
     * Construction only wires providers and builds nothing. The first object is created when
     * inject triggers a get.
     */
    private FirebaseMessagingServiceComponentImpl(AccountModule accountModuleParam,
        NetworkModule networkModuleParam, SharedPrefModule sharedPrefModuleParam,
        DatabaseModule databaseModuleParam, SessionModule sessionModuleParam,
        ScoreModule scoreModuleParam, ConfigModule configModuleParam, TaskModule taskModuleParam,
        OfflineSyncModule offlineSyncModuleParam, DropOffModule dropOffModuleParam,
        OtherModule otherModuleParam) {

      initialize(accountModuleParam, networkModuleParam, sharedPrefModuleParam, databaseModuleParam, sessionModuleParam, scoreModuleParam, configModuleParam, taskModuleParam, offlineSyncModuleParam, dropOffModuleParam, otherModuleParam);

    }

    /**
     * Assignment order matters. Each factory receives the current value of the provider fields it
     * depends on, so reading a field before it is assigned would pass null into that factory. For
     * example, SharedPrefFactory takes provideCryptoHelperProvider, so the crypto line must stay
     * above it. DoubleCheck.provider defers calling each factory until the first get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AccountModule accountModuleParam,
        final NetworkModule networkModuleParam, final SharedPrefModule sharedPrefModuleParam,
        final DatabaseModule databaseModuleParam, final SessionModule sessionModuleParam,
        final ScoreModule scoreModuleParam, final ConfigModule configModuleParam,
        final TaskModule taskModuleParam, final OfflineSyncModule offlineSyncModuleParam,
        final DropOffModule dropOffModuleParam, final OtherModule otherModuleParam) {



      // The crypto helper depends only on the shared-pref module and is the root of the
      // preferences chain.
      this.provideCryptoHelperProvider = DoubleCheck.provider(CryptoHelperFactory.create(sharedPrefModuleParam));

      this.provideSharedPrefProvider = DoubleCheck.provider(SharedPrefFactory.create(sharedPrefModuleParam, this.provideCryptoHelperProvider));

      this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(FirebaseRemoteConfigFactory.create(configModuleParam));

      // This session repository is later cast to UserSessionRepository for IsUserLoggedUseCase. It
      // needs both preferences and remote config, which are assigned just above.
      this.provideRepositoryProvider = DoubleCheck.provider(SessionRepositoryFactory.create(sessionModuleParam, this.provideSharedPrefProvider, this.provideFirebaseRemoteConfigProvider));

      // A single database instance per component, shared by the interceptors and every DAO
      // provider below.
      this.provideRoomDatabaseProvider = DoubleCheck.provider(RoomDatabaseFactory.create(databaseModuleParam));

      this.provideChuckInterceptorProvider = DoubleCheck.provider(ChuckInterceptorFactory.create(networkModuleParam));

      // The interceptors need preferences, the database and the chuck interceptor. All three must
      // already be assigned above this line.
      this.provideInterceptorsProvider = DoubleCheck.provider(InterceptorsFactory.create(networkModuleParam, this.provideSharedPrefProvider, this.provideRoomDatabaseProvider, this.provideChuckInterceptorProvider));

      // One client is shared by all four Retrofit providers, so they share the same interceptor
      // chain.
      this.provideOkHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, this.provideInterceptorsProvider));

      // This base Retrofit feeds ApiFactory, ScoreApiFactory, TaskApiFactory and OtherApiFactory.
      this.provideRetrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModuleParam, this.provideOkHttpClientProvider));

      this.provideApiProvider = DoubleCheck.provider(ApiFactory.create(accountModuleParam,         this.provideRetrofitProvider));

      this.provideRetrofitV2Provider = DoubleCheck.provider(RetrofitV2Factory.create(networkModuleParam, this.provideOkHttpClientProvider));

      this.provideApiV2Provider = DoubleCheck.provider(ApiV2Factory.create(accountModuleParam,         this.provideRetrofitV2Provider));

      this.provideDaoProvider = DoubleCheck.provider(DaoFactory.create(accountModuleParam,         this.provideRoomDatabaseProvider));

      // The account repository combines two API versions, the account DAO and preferences.
      // pushFCMTokenUseCase reads it back as a PushTokenRepository.
      this.provideRepositoryProvider2 = DoubleCheck.provider(RepositoryFactory.create(accountModuleParam, this.provideApiProvider, this.provideApiV2Provider, this.provideDaoProvider, this.provideSharedPrefProvider));

      this.provideApiProvider2 = DoubleCheck.provider(ScoreApiFactory.create(scoreModuleParam,         this.provideRetrofitProvider));

      // The score repository is read back as a ScoringRepository by scoringUseCase.
      this.provideRepositoryProvider3 = DoubleCheck.provider(ScoreRepositoryFactory.create(scoreModuleParam, this.provideApiProvider2, this.provideSharedPrefProvider));

      this.RejectReasonListDaoProvider = DoubleCheck.provider(RejectReasonListDaoFactory.create(configModuleParam, this.provideRoomDatabaseProvider));

      // The config repository is read back as a RemoteConfigRepository. It depends on the
      // reject-reason DAO assigned just above.
      this.provideRepositoryProvider4 = DoubleCheck.provider(ConfigRepositoryFactory.create(configModuleParam, this.provideFirebaseRemoteConfigProvider, this.RejectReasonListDaoProvider));

      this.provideApiProvider3 = DoubleCheck.provider(TaskApiFactory.create(taskModuleParam,         this.provideRetrofitProvider));

      this.provideApiV2Provider2 = DoubleCheck.provider(TaskApiV2Factory.create(taskModuleParam,         this.provideRetrofitV2Provider));

      // The V3 and V4 Retrofit instances are consumed only by the task API providers.
      this.provideRetrofitV3Provider = DoubleCheck.provider(RetrofitV3Factory.create(networkModuleParam, this.provideOkHttpClientProvider));

      this.provideApiV3Provider = DoubleCheck.provider(TaskApiV3Factory.create(taskModuleParam,         this.provideRetrofitV3Provider));

      this.provideRetrofitV4Provider = DoubleCheck.provider(RetrofitV4Factory.create(networkModuleParam, this.provideOkHttpClientProvider));

      this.provideApiV4Provider = DoubleCheck.provider(TaskApiV4Factory.create(taskModuleParam,         this.provideRetrofitV4Provider));

      this.provideTaskDaoProvider = DoubleCheck.provider(TaskDaoFactory.create(taskModuleParam,         this.provideRoomDatabaseProvider));

      this.provideQueueTaskDaoProvider = DoubleCheck.provider(QueueTaskDaoFactory.create(taskModuleParam,         this.provideRoomDatabaseProvider));

      this.provideOfflineTaskRequestDaoProvider = DoubleCheck.provider(OfflineTaskRequestDaoFactory.create(offlineSyncModuleParam,         this.provideRoomDatabaseProvider));

      this.provideDaoProvider2 = DoubleCheck.provider(OtherDaoFactory.create(dropOffModuleParam,         this.provideRoomDatabaseProvider));

      this.provideDeliveryProofDaoProvider = DoubleCheck.provider(DeliveryProofDaoFactory.create(taskModuleParam,         this.provideRoomDatabaseProvider));

      // The task repository takes twelve arguments, every one assigned earlier in this method. The
      // same memoized object is cast to FreezeTimerRepository for two different use cases, so both
      // share one instance.
      this.provideRepositoryProvider5 = DoubleCheck.provider(TaskRepositoryFactory.create(taskModuleParam, this.provideApiProvider3, this.provideApiV2Provider2, this.provideApiV3Provider, this.provideApiV4Provider, this.provideTaskDaoProvider, this.provideQueueTaskDaoProvider, this.provideOfflineTaskRequestDaoProvider, this.provideDaoProvider2, this.provideSharedPrefProvider, this.provideDeliveryProofDaoProvider, this.provideFirebaseRemoteConfigProvider));

      this.provideApiProvider4 = DoubleCheck.provider(OtherApiFactory.create(otherModuleParam,         this.provideRetrofitProvider));

      this.provideApiV2Provider3 = DoubleCheck.provider(OtherApiV2Factory.create(otherModuleParam,         this.provideRetrofitV2Provider));

      this.provideRelationDaoProvider = DoubleCheck.provider(RelationDaoFactory.create(otherModuleParam,         this.provideRoomDatabaseProvider));

      // This repository reuses provideDaoProvider, which the account repository also receives, so
      // both get the same DAO object. cleanAllTablesUseCase reads it as a CleanupRepository.
      this.provideRepositoryProvider6 = DoubleCheck.provider(OtherRepositoryFactory.create(otherModuleParam, this.provideApiProvider4, this.provideApiV2Provider3, this.provideRelationDaoProvider, this.provideDaoProvider, this.provideRoomDatabaseProvider, this.provideSharedPrefProvider));
    }

    /**
     * inject does not use a MembersInjector instance. It builds each value here and passes it to
     * the injector's static setters.
     */
    @Override
    public void inject(MyFirebaseMessagingService mFCMService) {
      injectMyFirebaseMessagingService(mFCMService);
    }

    /**
     * Each call creates a new use case, while the repository inside it is the component-wide one.
     * The cast throws ClassCastException if the task repository does not implement
     * FreezeTimerRepository.
     */
    private CheckFreezeTimerTaskUseCase checkFreezeTimerTaskUseCase() {
      return new CheckFreezeTimerTaskUseCase((FreezeTimerRepository) provideRepositoryProvider5.get());
    }

    /**
     * This uses the same pattern as the other use-case methods: a fresh wrapper around the single
     * memoized cleanup repository.
     */
    private CleanAllTablesUseCase cleanAllTablesUseCase() {
      return new CleanAllTablesUseCase((CleanupRepository) provideRepositoryProvider6.get());
    }

    /**
     * This wraps the same task-repository instance as checkFreezeTimerTaskUseCase.
     */
    private ConfigFreezeTimeUseCase configFreezeTimeUseCase() {
      return new ConfigFreezeTimeUseCase((FreezeTimerRepository) provideRepositoryProvider5.get());
    }

    /**
     * The first call here builds crypto helper, shared preferences, remote config and the session
     * repository, in that dependency order.
     */
    private IsUserLoggedUseCase isUserLoggedUseCase() {
      return new IsUserLoggedUseCase((UserSessionRepository) provideRepositoryProvider.get());
    }

    /**
     * The first call here pulls in the database, interceptors, OkHttp client, two Retrofit
     * instances, two APIs and the account DAO.
     */
    private PushFCMTokenUseCase pushFCMTokenUseCase() {
      return new PushFCMTokenUseCase((PushTokenRepository) provideRepositoryProvider2.get());
    }

    private ScoringUseCase scoringUseCase() {
      return new ScoringUseCase((ScoringRepository) provideRepositoryProvider3.get());
    }

    private UpdateRemoteConfigUseCase updateRemoteConfigUseCase() {
      return new UpdateRemoteConfigUseCase((RemoteConfigRepository) provideRepositoryProvider4.get());
    }

    /**
     * Each use case is created immediately before its setter runs, so an exception while building
     * one leaves the later fields unset. Repository chains are built lazily on first use, in
     * setter order.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingService(
        MyFirebaseMessagingService instance) {
      MyFirebaseMessagingService_MembersInjector.injectIsUserLoggedUseCase(instance, isUserLoggedUseCase());
      MyFirebaseMessagingService_MembersInjector.injectPushFCMTokenUseCase(instance, pushFCMTokenUseCase());
      MyFirebaseMessagingService_MembersInjector.injectScoringUseCase(instance, scoringUseCase());
      MyFirebaseMessagingService_MembersInjector.injectUpdateRemoteConfigUseCase(instance, updateRemoteConfigUseCase());
      MyFirebaseMessagingService_MembersInjector.injectConfigFreezeTimeUseCase(instance, configFreezeTimeUseCase());
      MyFirebaseMessagingService_MembersInjector.injectCheckFreezeTimerTaskUseCase(instance, checkFreezeTimerTaskUseCase());
      MyFirebaseMessagingService_MembersInjector.injectCleanAllTablesUseCase(instance, cleanAllTablesUseCase());
      // The service receives the same SharedPreferenceHelper instance that the repositories and
      // interceptors received, because the provider is memoized.
      MyFirebaseMessagingService_MembersInjector.injectPref(instance, (SharedPreferenceHelper) provideSharedPrefProvider.get());
      return instance;
    }
  }
}
