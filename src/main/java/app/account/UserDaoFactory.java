/*
 * Supplies a UserDao built by the module from the imported app-level RoomDatabase type, not
 * androidx.room.RoomDatabase. get() fetches that database from its provider on each call and
 * passes it to provideUserDao.
 */
package app.account;

import com.quavivik.services.driver.data.RoomDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDaoFactory implements Provider<UserDao> {
  private final AccountModule module;

  private final Provider<RoomDatabase> databaseProvider;

  public UserDaoFactory(AccountModule module, Provider<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(module, databaseProvider.get());
  }

  public static UserDaoFactory create(AccountModule module,
      Provider<RoomDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }

  public static UserDao provideUserDao(AccountModule module, RoomDatabase database) {
    // A null UserDao from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
