/*
 * Provider that yields a DispatchRepository by asking sourceProvider for a DispatchApi and handing
 * it to DispatchModule.provideDispatchRepository. The static create and provideRepository methods
 * let a component build this factory or call the module directly.
 */
package app.dispatch;

import app.duty.DispatchRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DispatchRepositoryFactory implements Provider<DispatchRepository> {

    private final DispatchModule moduleHolder;

    private final Provider<DispatchApi> sourceProvider;

    public DispatchRepositoryFactory(DispatchModule moduleHolder, Provider<DispatchApi> sourceProvider) {
        this.moduleHolder = moduleHolder;
        this.sourceProvider = sourceProvider;
    }

    public static DispatchRepositoryFactory create(DispatchModule moduleHolder, Provider<DispatchApi> sourceProvider) {
        return new DispatchRepositoryFactory(moduleHolder, sourceProvider);
    }

    public static DispatchRepository provideRepository(DispatchModule moduleHolder, DispatchApi source) {
        return Preconditions.checkNotNull(moduleHolder.provideDispatchRepository(source));
    }

    @Override
    public DispatchRepository get() {
        // The DispatchApi is fetched anew on each get, so whether repositories share one depends
        // on how sourceProvider is wrapped.
        return provideRepository(moduleHolder, sourceProvider.get());
    }
}
