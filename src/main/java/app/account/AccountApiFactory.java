/*
 * Supplies an AccountApi on demand: each get() asks the Retrofit provider for an instance and
 * passes it, with the module, to provideService, which returns whatever the module builds from
 * that Retrofit.
 */
package app.account;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountApiFactory implements Provider<AccountApi> {
  private final AccountModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountApiFactory(AccountModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static AccountApiFactory create(AccountModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AccountApiFactory(module, retrofitProvider);
  }

  public static AccountApi provideService(AccountModule module, Retrofit retrofit) {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(module.provideAccountApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
