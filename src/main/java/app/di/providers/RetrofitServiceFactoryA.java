package app.di.providers;

import retrofit2.Retrofit;

import tp.a_2;

import wm.b_2;

/**
 * Each get() fetches a Retrofit and calls provideTaskApi again, and nothing is cached here. The
 * result passes through b_2.d.
 */
public final class RetrofitServiceFactoryA implements a_2<TaskApi> {
  private final TaskModule module;

  private final a_2<Retrofit> retrofitProvider;

  public RetrofitServiceFactoryA(TaskModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RetrofitServiceFactoryA create(TaskModule module, a_2<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactoryA(module, retrofitProvider);
  }

  public static TaskApi provideService(TaskModule instance, Retrofit retrofit) {
    return b_2.d(instance.provideTaskApi(retrofit));
  }

  public TaskApi get() {
    return provideService(this.module, this.retrofitProvider.get());
  }
}
