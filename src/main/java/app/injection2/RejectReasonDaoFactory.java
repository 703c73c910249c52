/*
 * Each get fetches a RoomDatabase from databaseProvider and passes it to
 * DataModule.provideRejectReasonDao, so the DAO comes from whichever database that provider
 * returns at the time.
 */
package app.injection2;

import app.reschedule.view.RejectReasonDao;
import com.quavivik.services.driver.data.RoomDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives the reject reason DAO of the database that databaseProvider gives.
 */
public final class RejectReasonDaoFactory implements Provider<RejectReasonDao> {
  private final DataModule module;

  private final Provider<RoomDatabase> databaseProvider;

  public RejectReasonDaoFactory(DataModule module, Provider<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RejectReasonDao get() {
    return provide(module, databaseProvider.get());
  }

  public static RejectReasonDaoFactory create(DataModule module, Provider<RoomDatabase> databaseProvider) {
    return new RejectReasonDaoFactory(module, databaseProvider);
  }

  /**
   * A null DAO from the module makes checkNotNull throw with the fixed message instead of
   * returning null.
   */
  public static RejectReasonDao provide(DataModule instance, RoomDatabase database) {
    return Preconditions.checkNotNull(instance.provideRejectReasonDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
