/*
 * Builds the TaskRemoteSource by resolving three HistoryApi providers and a FirebaseRemoteConfig
 * provider, then handing the results in that order to HistoryModule.provideHistoryRepository.
 * Preconditions.checkNotNull turns a null result into a NullPointerException, and each get()
 * resolves all four providers again.
 */
package app.di.service2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import driver.task.api.TaskRemoteSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class HistoryRepositoryFactory
  implements Provider
{
  private final Provider<HistoryApi> firstProvider;
  private final HistoryModule module;
  private final Provider<HistoryApi> secondProvider;
  private final Provider<FirebaseRemoteConfig> configProvider;
  private final Provider<HistoryApi> thirdProvider;
  
  /**
   * The three HistoryApi providers share one type, so swapping them here or in create() still
   * compiles but gives the module a different API in each slot.
   */
  public HistoryRepositoryFactory(HistoryModule module, Provider<HistoryApi> firstProvider, Provider<HistoryApi> secondProvider, Provider<HistoryApi> thirdProvider, Provider<FirebaseRemoteConfig> configProvider)
  {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.configProvider = configProvider;
  }
  
  public static HistoryRepositoryFactory create(HistoryModule module, Provider<HistoryApi> paramProvider1, Provider<HistoryApi> paramProvider2, Provider<HistoryApi> paramProvider3, Provider<FirebaseRemoteConfig> paramProvider4)
  {
    return new HistoryRepositoryFactory(module, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }
  
  public static TaskRemoteSource provideService(HistoryModule module, HistoryApi firstApi, HistoryApi secondApi, HistoryApi thirdApi, FirebaseRemoteConfig firebaseRemoteConfig)
  {
    return Preconditions.checkNotNull(module.provideHistoryRepository(firstApi, secondApi, thirdApi, firebaseRemoteConfig));
  }
  
  @Override
  public TaskRemoteSource get()
  {
    // Java evaluates arguments left to right, so the providers are queried in the order first,
    // second, third, then config.
    return provideService(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), configProvider.get());
  }
}
