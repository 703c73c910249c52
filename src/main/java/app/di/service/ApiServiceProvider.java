package app.di.service;

import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Every get() asks retrofitProvider for a Retrofit and builds a new service through
 * providePayrollApi; nothing is cached here.
 */
public final class ApiServiceProvider implements Provider<PayrollService> {
  private final PayrollModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(PayrollModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayrollService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ApiServiceProvider create(PayrollModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(module, retrofitProvider);
  }

  public static PayrollService provideService(PayrollModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePayrollApi(retrofit));
  }
}
