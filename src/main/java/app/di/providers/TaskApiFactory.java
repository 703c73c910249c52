package app.di.providers;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Each get() fetches a Retrofit and calls provideTaskApi again, and nothing is cached here. The
 * result passes through Preconditions.d.
 */
public final class TaskApiFactory implements Provider<TaskApi> {
  private final TaskModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TaskApiFactory(TaskModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TaskApiFactory create(TaskModule module, Provider<Retrofit> retrofitProvider) {
    return new TaskApiFactory(module, retrofitProvider);
  }

  public static TaskApi provideService(TaskModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTaskApi(retrofit));
  }

  public TaskApi get() {
    return provideService(this.module, this.retrofitProvider.get());
  }
}
