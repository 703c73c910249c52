package app.account;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Same AccountApi type as ApiServiceFactory, but it is built by provideAccountApiV2, so the two
 * are not interchangeable.
 */
public final class AuthServiceFactory implements tp.a_2<AccountApi> {
  private final AccountModule module;

  private final tp.a_2<Retrofit> retrofitProvider;

  public AuthServiceFactory(AccountModule module, tp.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideAuthService(module, retrofitProvider.get());
  }

  public static AuthServiceFactory create(AccountModule module,
      tp.a_2<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  public static AccountApi provideAuthService(AccountModule module, Retrofit retrofit) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideAccountApiV2(retrofit));
  }
}
