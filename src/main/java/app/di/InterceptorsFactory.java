/*
 * Supplies the OkHttp interceptor list by resolving preferences, the database and the Chucker
 * interceptor, then passing all three to NetworkModule.provideInterceptors. The result has the
 * list type that OkHttpClientFactory takes as its input.
 */
package app.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.quavivik.services.driver.data.RoomDatabase;
import driver.storage.DriverPreferences;
import java.util.ArrayList;
import okhttp3.Interceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the interceptor list for the HTTP client from the preferences, the database and the HTTP inspector.
 */
public final class InterceptorsFactory implements Provider<ArrayList<Interceptor>> {
  private final NetworkModule module;

  private final Provider<DriverPreferences> prefProvider;

  private final Provider<RoomDatabase> databaseProvider;

  private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public InterceptorsFactory(NetworkModule module, Provider<DriverPreferences> prefProvider,
      Provider<RoomDatabase> databaseProvider, Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    this.module = module;
    this.prefProvider = prefProvider;
    this.databaseProvider = databaseProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  @Override
  public ArrayList<Interceptor> get() {
    // Dependencies are resolved left to right on every call: preferences, then database, then
    // Chucker. A failure in any of them stops the build before the module runs.
    return provide(module, prefProvider.get(), databaseProvider.get(), chuckerInterceptorProvider.get());
  }

  public static InterceptorsFactory create(NetworkModule module, Provider<DriverPreferences> prefProvider,
      Provider<RoomDatabase> databaseProvider, Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    return new InterceptorsFactory(module, prefProvider, databaseProvider, chuckerInterceptorProvider);
  }

  public static ArrayList<Interceptor> provide(NetworkModule instance, DriverPreferences pref,
      RoomDatabase database, ChuckerInterceptor chuckerInterceptor) {
    // A null list from the module throws NullPointerException with the given message instead of
    // reaching the HTTP client.
    return Preconditions.checkNotNull(instance.provideInterceptors(pref, database, chuckerInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
