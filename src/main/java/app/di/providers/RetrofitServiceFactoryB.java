package app.di.providers;

import retrofit2.Retrofit;

import tp.a_2;

import wm.b_2;

/**
 * Shares the TaskApi type with its siblings, so only the provideTaskApiV2 call sets this variant
 * apart. get() caches nothing.
 */
public final class RetrofitServiceFactoryB implements a_2<TaskApi> {
  private final TaskModule module;

  private final a_2<Retrofit> retrofitProvider;

  public RetrofitServiceFactoryB(TaskModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RetrofitServiceFactoryB create(TaskModule module, a_2<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactoryB(module, retrofitProvider);
  }

  public static TaskApi provideService(TaskModule instance, Retrofit retrofit) {
    return b_2.d(instance.provideTaskApiV2(retrofit));
  }

  public TaskApi get() {
    return provideService(this.module, this.retrofitProvider.get());
  }
}
