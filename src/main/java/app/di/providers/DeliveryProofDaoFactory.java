/*
 * Supplies the DeliveryProofRepository that TaskModule.provideDeliveryProofDao builds from the
 * RoomDatabase. get() feeds it the database from databaseProvider, and the static provideDao
 * accepts a database directly.
 */
package app.di.providers;

import com.quavivik.services.driver.data.RoomDatabase;

import app.task.repository.DeliveryProofRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Each get() pulls the RoomDatabase and calls provideDeliveryProofDao again, so nothing is cached.
 * The result passes through Preconditions.d before being returned.
 */
public final class DeliveryProofDaoFactory implements Provider<DeliveryProofRepository> {
  private final TaskModule module;

  private final Provider<RoomDatabase> databaseProvider;

  public DeliveryProofDaoFactory(TaskModule module, Provider<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DeliveryProofDaoFactory create(TaskModule module,
      Provider<RoomDatabase> databaseProvider) {
    return new DeliveryProofDaoFactory(module, databaseProvider);
  }

  public static DeliveryProofRepository provideDao(TaskModule instance,
      RoomDatabase database) {
    // Uses the one-argument checkNotNull, so a null from the module fails with a
    // NullPointerException carrying no custom message, unlike the network factories.
    return Preconditions.checkNotNull(instance.provideDeliveryProofDao(database));
  }

  public DeliveryProofRepository get() {
    return provideDao(this.module, this.databaseProvider.get());
  }
}
