package app.di.providers;

import com.quavivik.services.driver.data.RoomDatabase;

import app.task.repository.CourierTaskRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Each get() pulls the RoomDatabase and calls provideTaskDao again, so nothing is cached. The
 * result passes through Preconditions.d before being returned.
 */
public final class TaskDaoFactory implements Provider<CourierTaskRepository> {
  private final TaskModule module;

  private final Provider<RoomDatabase> databaseProvider;

  public TaskDaoFactory(TaskModule module, Provider<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static TaskDaoFactory create(TaskModule module,
      Provider<RoomDatabase> databaseProvider) {
    return new TaskDaoFactory(module, databaseProvider);
  }

  public static CourierTaskRepository provideDao(TaskModule instance,
      RoomDatabase database) {
    return Preconditions.checkNotNull(instance.provideTaskDao(database));
  }

  public CourierTaskRepository get() {
    return provideDao(this.module, this.databaseProvider.get());
  }
}
