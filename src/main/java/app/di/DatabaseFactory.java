/*
 * Supplies the RoomDatabase by reading it from the App singleton on every call, with no caching
 * and no null check in this class.
 */
package app.di;

import com.quavivik.services.driver.data.RoomDatabase;
import com.quavivik.services.driver.view.app.App;
import javax.inject.Provider;

/**
 * Hands out the application's one Room database (App.database), which every graph shares.
 */
public final class DatabaseFactory implements Provider<RoomDatabase> {
  private final DatabaseModule module;

  public DatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public RoomDatabase get() {
    return provide(module);
  }

  public static DatabaseFactory create(DatabaseModule module) {
    return new DatabaseFactory(module);
  }

  /**
   * Reads the database anew on each call, so it returns whatever App holds at that moment.
   */
  public static RoomDatabase provide(DatabaseModule instance) {
    return App.getInstance().getDatabase();
  }
}
