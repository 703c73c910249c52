package app.account;

import dagger.internal.Preconditions;

import account.AccountService;

import driver.storage.DriverPreferences;

/**
 * Builds AccountService from two AccountApi providers, a UserDao provider and a DriverPreferences
 * provider.
 */
public final class RepositoryFactory implements tp.a_2<AccountService> {
  private final AccountModule module;

  private final tp.a_2<AccountApi> apiServiceProvider;

  private final tp.a_2<AccountApi> authServiceProvider;

  private final tp.a_2<UserDao> userDaoProvider;

  private final tp.a_2<DriverPreferences> dependencyProvider;

  public RepositoryFactory(AccountModule module, tp.a_2<AccountApi> apiServiceProvider,
      tp.a_2<AccountApi> authServiceProvider, tp.a_2<UserDao> userDaoProvider,
      tp.a_2<DriverPreferences> dependencyProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AccountService get() {
    // Both API providers share one type, so only argument position tells the plain and auth
    // services apart. Swapping them still compiles but wires the repository wrongly. Every call
    // asks all four providers again.
    return provideRepository(module, apiServiceProvider.get(), authServiceProvider.get(), userDaoProvider.get(), dependencyProvider.get());
  }

  public static RepositoryFactory create(AccountModule module,
      tp.a_2<AccountApi> apiServiceProvider, tp.a_2<AccountApi> authServiceProvider,
      tp.a_2<UserDao> userDaoProvider, tp.a_2<DriverPreferences> dependencyProvider) {
    return new RepositoryFactory(module, apiServiceProvider, authServiceProvider, userDaoProvider, dependencyProvider);
  }

  public static AccountService provideRepository(AccountModule module, AccountApi apiService,
      AccountApi authService, UserDao userDao, DriverPreferences dependency) {
    // A null repository from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideAccountRepository(apiService, authService, userDao, dependency));
  }
}
