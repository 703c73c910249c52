package app.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Retrofit of API version 4 on the shared HTTP client.
 */
public final class RetrofitFactory4 implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory4(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provide(module, okHttpClientProvider.get());
  }

  public static RetrofitFactory4 create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory4(module, okHttpClientProvider);
  }

  public static Retrofit provide(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofitV4(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
