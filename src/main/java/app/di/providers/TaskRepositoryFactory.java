/*
 * Builds a TaskRepository by gathering eleven dependencies and passing them to
 * TaskModule.provideTaskRepository. They are four TaskApi values, the courier task, queue task,
 * drop-off parcel and delivery proof repositories, the offline request DAO, preferences and remote
 * config. The constructor and create store the providers. get() resolves them and hands the values
 * to the static provideRepository, which rejects a null result. Callers holding ready values can
 * call provideRepository directly and skip the providers.
 */
package app.di.providers;

import app.task.repository.CourierTaskRepository;
import app.task.repository.CourierQueueTaskRepository;
import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelRepository;
import app.db.OfflineTaskRequestDao;
import driver.storage.DriverPreferences;
import app.task2.TaskRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Four providers share the TaskApi type, so the compiler cannot catch two of them being swapped.
 * Their order must match the four TaskApi parameters of provideTaskRepository.
 */
public final class TaskRepositoryFactory implements Provider<TaskRepository> {
  /**
   * Receives the provideTaskRepository call. The factory keeps no state beyond these final fields.
   */
  private final TaskModule module;

  /**
   * Nothing in this class checks which API variant this provider yields; it simply fills the first
   * TaskApi slot.
   */
  private final Provider<TaskApi> taskApiProvider;

  /**
   * Fills the second TaskApi slot. Only the caller of create decides what it actually holds.
   */
  private final Provider<TaskApi> taskApiV2Provider;

  /**
   * Fills the third TaskApi slot.
   */
  private final Provider<TaskApi> taskApiV3Provider;

  /**
   * Fills the fourth TaskApi slot.
   */
  private final Provider<TaskApi> taskApiV4Provider;

  /**
   * Resolved fifth in get(), after the four TaskApi providers.
   */
  private final Provider<CourierTaskRepository> courierTaskRepositoryProvider;

  private final Provider<CourierQueueTaskRepository> courierQueueTaskRepositoryProvider;

  private final Provider<OfflineTaskRequestDao> offlineTaskRequestDaoProvider;

  private final Provider<DropOffParcelRepository> dropOffParcelRepositoryProvider;

  private final Provider<DriverPreferences> driverPreferencesProvider;

  private final Provider<DeliveryProofRepository> deliveryProofRepositoryProvider;

  /**
   * Written with the fully qualified FirebaseRemoteConfig name because it is not imported. It is
   * resolved last in get().
   */
  private final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider;

  /**
   * Parameters are stored under the names they arrive with. create(), provideRepository() and
   * get() must all pass the TaskApi arguments in the order plain, V2, V3, V4.
   */
  public TaskRepositoryFactory(TaskModule module,
      Provider<TaskApi> taskApiProvider, Provider<TaskApi> taskApiV2Provider,
      Provider<TaskApi> taskApiV3Provider, Provider<TaskApi> taskApiV4Provider,
      Provider<CourierTaskRepository> courierTaskRepositoryProvider,
      Provider<CourierQueueTaskRepository> courierQueueTaskRepositoryProvider,
      Provider<OfflineTaskRequestDao> offlineTaskRequestDaoProvider,
      Provider<DropOffParcelRepository> dropOffParcelRepositoryProvider,
      Provider<DriverPreferences> driverPreferencesProvider,
      Provider<DeliveryProofRepository> deliveryProofRepositoryProvider,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
    // Every field is assigned once and never changed, so one factory instance can serve repeated
    // get() calls.
    this.module = module;
    this.taskApiProvider = taskApiProvider;
    this.taskApiV2Provider = taskApiV2Provider;
    this.taskApiV3Provider = taskApiV3Provider;
    this.taskApiV4Provider = taskApiV4Provider;
    this.courierTaskRepositoryProvider = courierTaskRepositoryProvider;
    this.courierQueueTaskRepositoryProvider = courierQueueTaskRepositoryProvider;
    this.offlineTaskRequestDaoProvider = offlineTaskRequestDaoProvider;
    this.dropOffParcelRepositoryProvider = dropOffParcelRepositoryProvider;
    this.driverPreferencesProvider = driverPreferencesProvider;
    this.deliveryProofRepositoryProvider = deliveryProofRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * Only forwards to the constructor and adds no checks, so a null provider surfaces later as a
   * NullPointerException in get().
   */
  public static TaskRepositoryFactory create(TaskModule module,
      Provider<TaskApi> taskApiProvider, Provider<TaskApi> taskApiV2Provider,
      Provider<TaskApi> taskApiV3Provider, Provider<TaskApi> taskApiV4Provider,
      Provider<CourierTaskRepository> courierTaskRepositoryProvider,
      Provider<CourierQueueTaskRepository> courierQueueTaskRepositoryProvider,
      Provider<OfflineTaskRequestDao> offlineTaskRequestDaoProvider,
      Provider<DropOffParcelRepository> dropOffParcelRepositoryProvider,
      Provider<DriverPreferences> driverPreferencesProvider,
      Provider<DeliveryProofRepository> deliveryProofRepositoryProvider,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
    return new TaskRepositoryFactory(module, taskApiProvider, taskApiV2Provider, taskApiV3Provider, taskApiV4Provider, courierTaskRepositoryProvider, courierQueueTaskRepositoryProvider, offlineTaskRequestDaoProvider, dropOffParcelRepositoryProvider, driverPreferencesProvider, deliveryProofRepositoryProvider, remoteConfigProvider);
  }

  /**
   * Takes already-resolved values, so it can be called without a factory instance. A null result
   * from the module throws NullPointerException with no custom message.
   */
  public static TaskRepository provideRepository(TaskModule instance, TaskApi taskApi,
      TaskApi taskApiV2, TaskApi taskApiV3, TaskApi taskApiV4,
      CourierTaskRepository courierTaskRepository,
      CourierQueueTaskRepository courierQueueTaskRepository, OfflineTaskRequestDao offlineTaskRequestDao,
      DropOffParcelRepository dropOffParcelRepository,
      DriverPreferences driverPreferences,
      DeliveryProofRepository deliveryProofRepository, com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {
    // A purely positional pass-through: same-typed arguments given in swapped places would still
    // compile and reach the module unchanged.
    return Preconditions.checkNotNull(instance.provideTaskRepository(taskApi, taskApiV2, taskApiV3, taskApiV4, courierTaskRepository, courierQueueTaskRepository, offlineTaskRequestDao, dropOffParcelRepository, driverPreferences, deliveryProofRepository, remoteConfig));
  }

  /**
   * Every call resolves all eleven providers first, left to right, before the module method runs.
   * Nothing is cached between calls.
   */
  public TaskRepository get() {
    // If any provider throws, the ones after it are not called and the module method never runs.
    // For example, a failing taskApiV3Provider leaves taskApiV4Provider through
    // remoteConfigProvider unresolved.
    return provideRepository(module, taskApiProvider.get(), taskApiV2Provider.get(), taskApiV3Provider.get(), taskApiV4Provider.get(), courierTaskRepositoryProvider.get(), courierQueueTaskRepositoryProvider.get(), offlineTaskRequestDaoProvider.get(), dropOffParcelRepositoryProvider.get(), driverPreferencesProvider.get(), deliveryProofRepositoryProvider.get(), remoteConfigProvider.get());
  }
}
