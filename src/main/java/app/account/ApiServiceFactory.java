package app.account;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provides AccountApi built by module.provideAccountApi from whatever Retrofit the given provider
 * supplies.
 */
public final class ApiServiceFactory implements tp.a_2<AccountApi> {
  private final AccountModule module;

  private final tp.a_2<Retrofit> retrofitProvider;

  public ApiServiceFactory(AccountModule module, tp.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(AccountModule module,
      tp.a_2<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static AccountApi provideService(AccountModule module, Retrofit retrofit) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideAccountApi(retrofit));
  }
}
