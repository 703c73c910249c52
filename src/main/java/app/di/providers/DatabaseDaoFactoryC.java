package app.di.providers;

import com.quavivik.services.driver.data.RoomDatabase;

import app.task.repository.CourierTaskRepository;

import tp.a_2;

import wm.b_2;

/**
 * Each get() pulls the RoomDatabase and calls provideTaskDao again, so nothing is cached. The
 * result passes through b_2.d before being returned.
 */
public final class DatabaseDaoFactoryC implements a_2<CourierTaskRepository> {
  private final TaskModule module;

  private final a_2<RoomDatabase> databaseProvider;

  public DatabaseDaoFactoryC(TaskModule module, a_2<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseDaoFactoryC create(TaskModule module,
      a_2<RoomDatabase> databaseProvider) {
    return new DatabaseDaoFactoryC(module, databaseProvider);
  }

  public static CourierTaskRepository provideDao(TaskModule instance,
      RoomDatabase database) {
    return b_2.d(instance.provideTaskDao(database));
  }

  public CourierTaskRepository get() {
    return provideDao(this.module, this.databaseProvider.get());
  }
}
