/*
 * Provider that yields a DispatchApi by taking a Retrofit from the injected Retrofit provider and
 * passing it to DispatchModule.provideDispatchApi. The static create and provideService methods
 * let a component either build this factory or call the module directly without one.
 */
package app.dispatch;

import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DispatchApiFactory implements Provider<DispatchApi> {

    private final DispatchModule retrofitHolder;

    private final Provider<Retrofit> retrofitProvider;

    public DispatchApiFactory(DispatchModule retrofitHolder, Provider<Retrofit> retrofitProvider) {
        this.retrofitHolder = retrofitHolder;
        this.retrofitProvider = retrofitProvider;
    }

    public static DispatchApiFactory create(DispatchModule retrofitHolder, Provider<Retrofit> retrofitProvider) {
        return new DispatchApiFactory(retrofitHolder, retrofitProvider);
    }

    public static DispatchApi provideService(DispatchModule retrofitHolder, Retrofit retrofit) {
        // checkNotNull makes a null result from the module fail right here, with a
        // NullPointerException, instead of being handed on as a dependency.
        return Preconditions.checkNotNull(retrofitHolder.provideDispatchApi(retrofit));
    }

    @Override
    public DispatchApi get() {
        return provideService(retrofitHolder, retrofitProvider.get());
    }
}
