package app.di.providers;

import com.quavivik.services.driver.data.RoomDatabase;

import app.task.repository.DeliveryProofRepository;

import tp.a_2;

import wm.b_2;

/**
 * Each get() pulls the RoomDatabase and calls provideDeliveryProofDao again, so nothing is cached.
 * The result passes through b_2.d before being returned.
 */
public final class DatabaseDaoFactoryA implements a_2<DeliveryProofRepository> {
  private final TaskModule module;

  private final a_2<RoomDatabase> databaseProvider;

  public DatabaseDaoFactoryA(TaskModule module, a_2<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseDaoFactoryA create(TaskModule module,
      a_2<RoomDatabase> databaseProvider) {
    return new DatabaseDaoFactoryA(module, databaseProvider);
  }

  public static DeliveryProofRepository provideDao(TaskModule instance,
      RoomDatabase database) {
    return b_2.d(instance.provideDeliveryProofDao(database));
  }

  public DeliveryProofRepository get() {
    return provideDao(this.module, this.databaseProvider.get());
  }
}
