package app.di.service;

import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This works like ApiServiceProvider but goes through providePayrollApiV2; every get() builds a
 * new service and nothing is cached here.
 */
public final class LegacyApiServiceProvider implements Provider<PayrollService> {
  private final PayrollModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LegacyApiServiceProvider(PayrollModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayrollService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static LegacyApiServiceProvider create(PayrollModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LegacyApiServiceProvider(module, retrofitProvider);
  }

  public static PayrollService provideService(PayrollModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePayrollApiV2(retrofit));
  }
}
