/*
 * Supplies a Retrofit from NetworkModule.provideRetrofitV2, given a client from
 * okHttpClientProvider.
 */
package app.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Retrofit of API version 2 on the shared HTTP client.
 */
public final class RetrofitV2Factory implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitV2Factory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Shares the Retrofit type with the V1, V3 and V4 factories, so only the module method called
    // below tells them apart. A consumer given the wrong one still compiles.
    return provide(module, okHttpClientProvider.get());
  }

  public static RetrofitV2Factory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitV2Factory(module, okHttpClientProvider);
  }

  public static Retrofit provide(NetworkModule instance, OkHttpClient okHttpClient) {
    // Throws NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRetrofitV2(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
