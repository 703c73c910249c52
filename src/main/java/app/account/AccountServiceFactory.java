/*
 * Assembles an AccountService from four dependencies held as providers. Each get() resolves the
 * two AccountApi providers, then the UserDao provider, then the DriverPreferences provider, in
 * that order. It hands the results to the module's provideAccountRepository through
 * provideRepository.
 */
package app.account;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import account.AccountService;

import driver.storage.DriverPreferences;

public final class AccountServiceFactory implements Provider<AccountService> {
  private final AccountModule module;

  private final Provider<AccountApi> apiServiceProvider;

  /**
   * This has the same type as apiServiceProvider, and the two differ only by position. Swapping
   * them in the constructor still compiles, but each API then lands in the other's slot.
   */
  private final Provider<AccountApi> authServiceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<DriverPreferences> dependencyProvider;

  public AccountServiceFactory(AccountModule module, Provider<AccountApi> apiServiceProvider,
      Provider<AccountApi> authServiceProvider, Provider<UserDao> userDaoProvider,
      Provider<DriverPreferences> dependencyProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AccountService get() {
    // Every call asks all four providers anew, so instances are shared between calls only if those
    // providers cache them.
    return provideRepository(module, apiServiceProvider.get(), authServiceProvider.get(), userDaoProvider.get(), dependencyProvider.get());
  }

  public static AccountServiceFactory create(AccountModule module,
      Provider<AccountApi> apiServiceProvider, Provider<AccountApi> authServiceProvider,
      Provider<UserDao> userDaoProvider, Provider<DriverPreferences> dependencyProvider) {
    return new AccountServiceFactory(module, apiServiceProvider, authServiceProvider, userDaoProvider, dependencyProvider);
  }

  public static AccountService provideRepository(AccountModule module, AccountApi apiService,
      AccountApi authService, UserDao userDao, DriverPreferences dependency) {
    // A null repository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAccountRepository(apiService, authService, userDao, dependency), "Cannot return null from a non-@Nullable @Provides method");
  }
}
