/*
 * Dagger-style factory for a PayrollRepository. create only wraps the module and four providers.
 * Each get() resolves those providers in a fixed order and passes the values to provideRepository,
 * which delegates to the module and fails fast on a null result.
 */
package app.di.service;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import driver.storage.DriverPreferences;
import payroll3.PayrollRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds a PayrollRepository from two PayrollService providers, preferences and remote config; every
 * get() fetches all four dependencies again and caches nothing here.
 */
public final class PayrollRepositoryProvider implements Provider<PayrollRepository> {
  private final PayrollModule module;

  private final Provider<PayrollService> serviceProvider;

  private final Provider<PayrollService> secondaryServiceProvider;

  /**
   * Supplies the DriverPreferences that the module receives as its third argument.
   */
  private final Provider<DriverPreferences> analyticsProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public PayrollRepositoryProvider(PayrollModule module, Provider<PayrollService> serviceProvider,
      Provider<PayrollService> secondaryServiceProvider,
      Provider<DriverPreferences> analyticsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.secondaryServiceProvider = secondaryServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public PayrollRepository get() {
    // Both service providers yield the same PayrollService type, so swapping the primary and
    // secondary arguments would still compile while the module receives them in the wrong roles.
    return provideRepository(module, serviceProvider.get(), secondaryServiceProvider.get(), analyticsProvider.get(), remoteConfigProvider.get());
  }

  public static PayrollRepositoryProvider create(PayrollModule module,
      Provider<PayrollService> serviceProvider,
      Provider<PayrollService> secondaryServiceProvider,
      Provider<DriverPreferences> analyticsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new PayrollRepositoryProvider(module, serviceProvider, secondaryServiceProvider, analyticsProvider, remoteConfigProvider);
  }

  public static PayrollRepository provideRepository(PayrollModule instance, PayrollService service,
      PayrollService secondaryService, DriverPreferences analytics, FirebaseRemoteConfig remoteConfig) {
    // checkNotNull throws a NullPointerException if the module returns null, so a caller of get()
    // never receives a null repository.
    return Preconditions.checkNotNull(instance.providePayrollRepository(service, secondaryService, analytics, remoteConfig));
  }
}
