package app.account;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides AccountApi built by module.provideAccountApi from whatever Retrofit the given provider
 * supplies.
 */
public final class ApiServiceFactory implements Provider<AccountApi> {
  private final AccountModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(AccountModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(AccountModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static AccountApi provideService(AccountModule module, Retrofit retrofit) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNull(module.provideAccountApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
