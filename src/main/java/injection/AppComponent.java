package injection;

import app.di.DatabaseFactory;
import app.di.DatabaseModule;
import app.di.DriverPreferencesFactory;
import app.di.InterceptorsFactory;
import app.di.JsonConverterFactory;
import app.di.MapperFactory;
import app.di.NetworkModule;
import app.di.RetrofitFactory;
import app.di.RetrofitFactory2;
import app.di.RetrofitFactory3;
import app.di.RetrofitFactory4;
import app.di.SecureStoreFactory;
import app.di.SecurityModule;
import app.injection.TargetRegistry;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.Gson;
import com.quavivik.services.driver.data.RoomDatabase;
import dagger.internal.DoubleCheck;
import driver.storage.DriverPreferences;
import java.util.ArrayList;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import security.SecureStore;

/**
 * Root dependency graph of the app (App.component). It holds one instance of each shared value
 * (storage, database, HTTP stack, the four Retrofit versions) and injects the view model
 * factories through the TargetRegistry overloads.
 *
 * To inject another factory: add its overload to TargetRegistry, the providers it needs to
 * initialize (after the ones they use) and an inject method below that sets its fields.
 */
public final class AppComponent {

  public static Builder builder() {
    return new Builder();
  }

  private static final class AppComponentImpl implements TargetRegistry {
    private final AppComponentImpl component = this;

    private Provider<SecureStore> secureStoreProvider;

    private Provider<DriverPreferences> driverPreferencesProvider;

    private Provider<RoomDatabase> databaseProvider;

    private Provider<Gson> jsonConverterProvider;

    private Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    private Provider<ArrayList<Interceptor>> interceptorsProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Retrofit> retrofitProvider2;

    private Provider<Retrofit> retrofitProvider3;

    private Provider<Retrofit> retrofitProvider4;

    private AppComponentImpl(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule) {
      initialize(networkModule, securityModule, databaseModule);
    }

    /**
     * Each provider is created once, and a line may only pass fields assigned above it.
     */
    private void initialize(final NetworkModule networkModule, final SecurityModule securityModule,
        final DatabaseModule databaseModule) {
      this.secureStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(securityModule));
      this.driverPreferencesProvider = DoubleCheck.provider(DriverPreferencesFactory.create(securityModule, secureStoreProvider));
      this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModule));
      this.jsonConverterProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModule));
      this.chuckerInterceptorProvider = DoubleCheck.provider(networkModule::provideChuckerInterceptor);
      this.interceptorsProvider = DoubleCheck.provider(InterceptorsFactory.create(networkModule, driverPreferencesProvider, databaseProvider, chuckerInterceptorProvider));
      this.okHttpClientProvider = DoubleCheck.provider(MapperFactory.create(networkModule, interceptorsProvider));
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, okHttpClientProvider));
      this.retrofitProvider2 = DoubleCheck.provider(RetrofitFactory2.create(networkModule, okHttpClientProvider));
      this.retrofitProvider3 = DoubleCheck.provider(RetrofitFactory3.create(networkModule, okHttpClientProvider));
      this.retrofitProvider4 = DoubleCheck.provider(RetrofitFactory4.create(networkModule, okHttpClientProvider));
    }
  }

  /**
   * Modules left null are replaced by default instances in build.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private SecurityModule securityModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    public TargetRegistry build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (securityModule == null) {
        this.securityModule = new SecurityModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new AppComponentImpl(networkModule, securityModule, databaseModule);
    }
  }
}
