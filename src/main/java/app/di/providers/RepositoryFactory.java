package app.di.providers;

import app.task.repository.CourierTaskRepository;
import app.task.repository.CourierQueueTaskRepository;
import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelRepository;
import app.db.ItemListView;
import driver.storage.DriverPreferences;
import app.task2.TaskRepository;

import tp.a_2;

import wm.b_2;

/**
 * Four providers share the TaskApi type, so the compiler cannot catch two of them being swapped.
 * Their order must match the four TaskApi parameters of provideTaskRepository.
 */
public final class RepositoryFactory implements a_2<TaskRepository> {
  private final TaskModule module;

  private final a_2<TaskApi> taskApiProvider;

  private final a_2<TaskApi> taskApiV2Provider;

  private final a_2<TaskApi> taskApiV3Provider;

  private final a_2<TaskApi> taskApiV4Provider;

  private final a_2<CourierTaskRepository> courierTaskRepositoryProvider;

  private final a_2<CourierQueueTaskRepository> courierQueueTaskRepositoryProvider;

  private final a_2<ItemListView> itemListViewProvider;

  private final a_2<DropOffParcelRepository> dropOffParcelRepositoryProvider;

  private final a_2<DriverPreferences> driverPreferencesProvider;

  private final a_2<DeliveryProofRepository> deliveryProofRepositoryProvider;

  private final a_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider;

  /**
   * Parameters are stored under the names they arrive with. create(), provideRepository() and
   * get() must all pass the TaskApi arguments in the order plain, V2, V3, V4.
   */
  public RepositoryFactory(TaskModule module,
      a_2<TaskApi> taskApiProvider, a_2<TaskApi> taskApiV2Provider,
      a_2<TaskApi> taskApiV3Provider, a_2<TaskApi> taskApiV4Provider,
      a_2<CourierTaskRepository> courierTaskRepositoryProvider,
      a_2<CourierQueueTaskRepository> courierQueueTaskRepositoryProvider,
      a_2<ItemListView> itemListViewProvider,
      a_2<DropOffParcelRepository> dropOffParcelRepositoryProvider,
      a_2<DriverPreferences> driverPreferencesProvider,
      a_2<DeliveryProofRepository> deliveryProofRepositoryProvider,
      a_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider) {
    this.module = module;
    this.taskApiProvider = taskApiProvider;
    this.taskApiV2Provider = taskApiV2Provider;
    this.taskApiV3Provider = taskApiV3Provider;
    this.taskApiV4Provider = taskApiV4Provider;
    this.courierTaskRepositoryProvider = courierTaskRepositoryProvider;
    this.courierQueueTaskRepositoryProvider = courierQueueTaskRepositoryProvider;
    this.itemListViewProvider = itemListViewProvider;
    this.dropOffParcelRepositoryProvider = dropOffParcelRepositoryProvider;
    this.driverPreferencesProvider = driverPreferencesProvider;
    this.deliveryProofRepositoryProvider = deliveryProofRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static RepositoryFactory create(TaskModule module,
      a_2<TaskApi> taskApiProvider, a_2<TaskApi> taskApiV2Provider,
      a_2<TaskApi> taskApiV3Provider, a_2<TaskApi> taskApiV4Provider,
      a_2<CourierTaskRepository> courierTaskRepositoryProvider,
      a_2<CourierQueueTaskRepository> courierQueueTaskRepositoryProvider,
      a_2<ItemListView> itemListViewProvider,
      a_2<DropOffParcelRepository> dropOffParcelRepositoryProvider,
      a_2<DriverPreferences> driverPreferencesProvider,
      a_2<DeliveryProofRepository> deliveryProofRepositoryProvider,
      a_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider) {
    return new RepositoryFactory(module, taskApiProvider, taskApiV2Provider, taskApiV3Provider, taskApiV4Provider, courierTaskRepositoryProvider, courierQueueTaskRepositoryProvider, itemListViewProvider, dropOffParcelRepositoryProvider, driverPreferencesProvider, deliveryProofRepositoryProvider, remoteConfigProvider);
  }

  public static TaskRepository provideRepository(TaskModule instance, TaskApi taskApi,
      TaskApi taskApiV2, TaskApi taskApiV3, TaskApi taskApiV4,
      CourierTaskRepository courierTaskRepository,
      CourierQueueTaskRepository courierQueueTaskRepository, ItemListView itemListView,
      DropOffParcelRepository dropOffParcelRepository,
      DriverPreferences driverPreferences,
      DeliveryProofRepository deliveryProofRepository, com.google.firebase.remoteconfig.a_2 remoteConfig) {
    // A purely positional pass-through: same-typed arguments given in swapped places would still
    // compile and reach the module unchanged.
    return b_2.d(instance.provideTaskRepository(taskApi, taskApiV2, taskApiV3, taskApiV4, courierTaskRepository, courierQueueTaskRepository, itemListView, dropOffParcelRepository, driverPreferences, deliveryProofRepository, remoteConfig));
  }

  /**
   * Every call resolves all eleven providers first, left to right, before the module method runs.
   * Nothing is cached between calls.
   */
  public TaskRepository get() {
    return provideRepository(module, taskApiProvider.get(), taskApiV2Provider.get(), taskApiV3Provider.get(), taskApiV4Provider.get(), courierTaskRepositoryProvider.get(), courierQueueTaskRepositoryProvider.get(), itemListViewProvider.get(), dropOffParcelRepositoryProvider.get(), driverPreferencesProvider.get(), deliveryProofRepositoryProvider.get(), remoteConfigProvider.get());
  }
}
