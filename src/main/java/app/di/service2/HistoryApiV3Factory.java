/*
 * Supplies the API from HistoryModule.provideHistoryApiV3, typed as HistoryApi, building it on
 * every get() from the Retrofit the provider returns. Preconditions.checkNotNull rejects a null
 * result with a NullPointerException, and the factory holds no cached instance.
 */
package app.di.service2;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class HistoryApiV3Factory
  implements Provider
{
  private final HistoryModule module;
  private final Provider<Retrofit> retrofitProvider;
  
  public HistoryApiV3Factory(HistoryModule module, Provider<Retrofit> paramProvider)
  {
    this.module = module;
    this.retrofitProvider = paramProvider;
  }
  
  public static HistoryApiV3Factory create(HistoryModule module, Provider<Retrofit> paramProvider)
  {
    return new HistoryApiV3Factory(module, paramProvider);
  }
  
  public static HistoryApi provideService(HistoryModule module, Retrofit retrofit)
  {
    return Preconditions.checkNotNull(module.provideHistoryApiV3(retrofit));
  }
  
  @Override
  public HistoryApi get()
  {
    return provideService(module, retrofitProvider.get());
  }
}
