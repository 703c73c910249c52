package app.di.providers;

import retrofit2.Retrofit;

import tp.a_2;

import wm.b_2;

/**
 * Shares the TaskApi type with its siblings, so only the provideTaskApiV4 call sets this variant
 * apart. get() caches nothing.
 */
public final class RetrofitServiceFactoryD implements a_2<TaskApi> {
  private final TaskModule module;

  private final a_2<Retrofit> retrofitProvider;

  public RetrofitServiceFactoryD(TaskModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RetrofitServiceFactoryD create(TaskModule module, a_2<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactoryD(module, retrofitProvider);
  }

  public static TaskApi provideService(TaskModule instance, Retrofit retrofit) {
    return b_2.d(instance.provideTaskApiV4(retrofit));
  }

  public TaskApi get() {
    return provideService(this.module, this.retrofitProvider.get());
  }
}
