package app.di.providers;

import com.quavivik.services.driver.data.RoomDatabase;

import app.task.repository.CourierQueueTaskRepository;

import tp.a_2;

import wm.b_2;

/**
 * Each get() pulls the RoomDatabase and calls provideQueueTaskDao again, so nothing is cached. The
 * result passes through b_2.d before being returned.
 */
public final class DatabaseDaoFactoryB implements a_2<CourierQueueTaskRepository> {
  private final TaskModule module;

  private final a_2<RoomDatabase> databaseProvider;

  public DatabaseDaoFactoryB(TaskModule module, a_2<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseDaoFactoryB create(TaskModule module,
      a_2<RoomDatabase> databaseProvider) {
    return new DatabaseDaoFactoryB(module, databaseProvider);
  }

  public static CourierQueueTaskRepository provideDao(TaskModule instance,
      RoomDatabase database) {
    return b_2.d(instance.provideQueueTaskDao(database));
  }

  public CourierQueueTaskRepository get() {
    return provideDao(this.module, this.databaseProvider.get());
  }
}
