/*
 * Factory that builds a LoginApi by passing the Retrofit from the injected provider to
 * LoginModule.provideLoginApi, either through get or directly through the static provideApi.
 */
package inject.network;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Provider<LoginApi> {
  private final LoginModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(LoginModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApi get() {
    // A fresh Retrofit is fetched and provideLoginApi runs again on every call, and nothing here
    // caches the result.
    return provideApi(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(LoginModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static LoginApi provideApi(LoginModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a call never yields null.
    return Preconditions.checkNotNull(instance.provideLoginApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
