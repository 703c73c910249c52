package app.account;

import com.quavivik.services.driver.data.RoomDatabase;

import dagger.internal.Preconditions;

/**
 * Provides UserDao built by the module from the RoomDatabase provider's instance.
 */
public final class UserDaoFactory implements tp.a_2<UserDao> {
  private final AccountModule module;

  private final tp.a_2<RoomDatabase> databaseProvider;

  public UserDaoFactory(AccountModule module, tp.a_2<RoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    // Each call asks the database provider again; this factory caches nothing itself.
    return provideUserDao(module, databaseProvider.get());
  }

  public static UserDaoFactory create(AccountModule module,
      tp.a_2<RoomDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }

  public static UserDao provideUserDao(AccountModule module, RoomDatabase database) {
    // A null UserDao from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideUserDao(database));
  }
}
