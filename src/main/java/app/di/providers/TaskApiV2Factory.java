/*
 * Supplies a TaskApi by taking a fresh Retrofit from the injected provider on every get() and
 * passing it to TaskModule.provideTaskApiV2, with no caching. A null result from the module is
 * rejected by Dagger's checkNotNull, which throws a NullPointerException.
 */
package app.di.providers;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class TaskApiV2Factory implements Provider<TaskApi> {
  private final TaskModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TaskApiV2Factory(TaskModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TaskApiV2Factory create(TaskModule module, Provider<Retrofit> retrofitProvider) {
    return new TaskApiV2Factory(module, retrofitProvider);
  }

  public static TaskApi provideService(TaskModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTaskApiV2(retrofit));
  }

  public TaskApi get() {
    return provideService(this.module, this.retrofitProvider.get());
  }
}
