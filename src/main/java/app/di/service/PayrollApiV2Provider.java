/*
 * Supplies a PayrollService through PayrollModule.providePayrollApiV2, fed a Retrofit fetched from
 * retrofitProvider.
 */
package app.di.service;

import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This works like PayrollApiProvider but goes through providePayrollApiV2; every get() builds a
 * new service and nothing is cached here.
 */
public final class PayrollApiV2Provider implements Provider<PayrollService> {
  private final PayrollModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PayrollApiV2Provider(PayrollModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayrollService get() {
    // Both payroll providers return the PayrollService type, so swapping them where they are wired
    // still compiles. Only the module method below differs.
    return provideService(module, retrofitProvider.get());
  }

  public static PayrollApiV2Provider create(PayrollModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PayrollApiV2Provider(module, retrofitProvider);
  }

  public static PayrollService provideService(PayrollModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException with no custom message.
    return Preconditions.checkNotNull(instance.providePayrollApiV2(retrofit));
  }
}
