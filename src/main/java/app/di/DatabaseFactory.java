package app.di;

import com.quavivik.services.driver.data.RoomDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Room database from the module on every get call.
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

  public static RoomDatabase provide(DatabaseModule instance) {
    return Preconditions.checkNotNull(instance.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
