/*
 * Supplies the CourierQueueTaskRepository that TaskModule.provideQueueTaskDao builds from the
 * RoomDatabase, which get() obtains from databaseProvider before each module call.
 */
package app.di.providers;

import com.quavivik.services.driver.data.RoomDatabase;

import app.task.repository.CourierQueueTaskRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Each get() pulls the RoomDatabase and calls provideQueueTaskDao again, so nothing is cached. The
 * result passes through Preconditions.d before being returned.
 */
public final class QueueTaskDaoFactory implements Provider<CourierQueueTaskRepository> {
  private final TaskModule module;

  private final Provider<RoomDatabase> databaseProvider;

  public QueueTaskDaoFactory(TaskModule module, Provider<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static QueueTaskDaoFactory create(TaskModule module,
      Provider<RoomDatabase> databaseProvider) {
    return new QueueTaskDaoFactory(module, databaseProvider);
  }

  public static CourierQueueTaskRepository provideDao(TaskModule instance,
      RoomDatabase database) {
    // The one-argument checkNotNull throws NullPointerException with no custom message if the
    // module returns null, so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideQueueTaskDao(database));
  }

  public CourierQueueTaskRepository get() {
    // The database is resolved first. If databaseProvider throws, the module is never called.
    return provideDao(this.module, this.databaseProvider.get());
  }
}
