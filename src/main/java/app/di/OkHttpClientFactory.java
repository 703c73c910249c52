/*
 * Supplies the OkHttpClient that NetworkModule.provideOkHttpClient builds from an interceptor list
 * fetched through interceptorsProvider.
 */
package app.di;

import java.util.ArrayList;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the HTTP client that the four Retrofit instances share, from the interceptor list.
 */
public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<ArrayList<Interceptor>> interceptorsProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<ArrayList<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor list is fetched on each call, so each client from the module is built around
    // whatever list the provider returns at that time.
    return provide(module, interceptorsProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module, Provider<ArrayList<Interceptor>> interceptorsProvider) {
    return new OkHttpClientFactory(module, interceptorsProvider);
  }

  public static OkHttpClient provide(NetworkModule instance, ArrayList<Interceptor> interceptors) {
    // A null client triggers NullPointerException here rather than later inside Retrofit.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
