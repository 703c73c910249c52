/*
 * Supplies a PayrollService by passing a Retrofit from retrofitProvider to
 * PayrollModule.providePayrollApi, and rejects a null result.
 */
package app.di.service;

import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Every get() asks retrofitProvider for a Retrofit and builds a new service through
 * providePayrollApi; nothing is cached here.
 */
public final class PayrollApiProvider implements Provider<PayrollService> {
  private final PayrollModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PayrollApiProvider(PayrollModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayrollService get() {
    // The Retrofit is resolved before each module call, so the service is built on whatever
    // instance the provider returns at that time.
    return provideService(module, retrofitProvider.get());
  }

  public static PayrollApiProvider create(PayrollModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PayrollApiProvider(module, retrofitProvider);
  }

  public static PayrollService provideService(PayrollModule instance, Retrofit retrofit) {
    // This is the one-argument checkNotNull, so a null throws NullPointerException without a
    // custom message.
    return Preconditions.checkNotNull(instance.providePayrollApi(retrofit));
  }
}
