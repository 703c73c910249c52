package app.account;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Same AccountApi type as ApiServiceFactory, but it is built by provideAccountApiV2, so the two
 * are not interchangeable.
 */
public final class AuthServiceFactory implements Provider<AccountApi> {
  private final AccountModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(AccountModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideAuthService(module, retrofitProvider.get());
  }

  public static AuthServiceFactory create(AccountModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  public static AccountApi provideAuthService(AccountModule module, Retrofit retrofit) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNull(module.provideAccountApiV2(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
