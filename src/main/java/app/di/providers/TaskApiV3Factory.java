/*
 * Supplies a TaskApi by taking a Retrofit from the injected provider on each get() and handing it
 * to TaskModule.provideTaskApiV3, so every call builds the result anew. Dagger's checkNotNull
 * turns a null result from the module into a NullPointerException.
 */
package app.di.providers;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class TaskApiV3Factory implements Provider<TaskApi> {
  private final TaskModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TaskApiV3Factory(TaskModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TaskApiV3Factory create(TaskModule module, Provider<Retrofit> retrofitProvider) {
    return new TaskApiV3Factory(module, retrofitProvider);
  }

  public static TaskApi provideService(TaskModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTaskApiV3(retrofit));
  }

  public TaskApi get() {
    return provideService(this.module, this.retrofitProvider.get());
  }
}
