/*
 * Supplies the AccountApi built by the module's V2 method. get() fetches a Retrofit instance from
 * its provider on every call and routes it through provideAuthService, so the Retrofit lookup
 * happens per request rather than once at construction.
 */
package app.account;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Same AccountApi type as AccountApiFactory, but it is built by provideAccountApiV2, so the two
 * are not interchangeable.
 */
public final class AccountApiV2Factory implements Provider<AccountApi> {
  private final AccountModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountApiV2Factory(AccountModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideAuthService(module, retrofitProvider.get());
  }

  public static AccountApiV2Factory create(AccountModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AccountApiV2Factory(module, retrofitProvider);
  }

  public static AccountApi provideAuthService(AccountModule module, Retrofit retrofit) {
    // A null from provideAccountApiV2 is rejected with a NullPointerException carrying this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(module.provideAccountApiV2(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
