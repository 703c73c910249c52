/*
 * Supplies a Retrofit from NetworkModule.provideRetrofitV3, built on an OkHttpClient taken from
 * okHttpClientProvider.
 */
package app.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Retrofit of API version 3 on the shared HTTP client.
 */
public final class RetrofitV3Factory implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitV3Factory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client before the module runs. If okHttpClientProvider throws,
    // provideRetrofitV3 is never reached and the exception passes to the caller.
    return provide(module, okHttpClientProvider.get());
  }

  public static RetrofitV3Factory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitV3Factory(module, okHttpClientProvider);
  }

  public static Retrofit provide(NetworkModule instance, OkHttpClient okHttpClient) {
    // Can be called directly with a ready client. A null Retrofit from the module throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideRetrofitV3(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
