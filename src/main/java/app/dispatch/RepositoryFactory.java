package app.dispatch;

import app.duty.DispatchRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provider of DispatchRepository. Each get() pulls a DispatchApi from sourceProvider and calls the
 * module again, so nothing is cached here.
 */
public final class RepositoryFactory implements Provider<DispatchRepository> {

    private final DispatchModule moduleHolder;

    private final Provider<DispatchApi> sourceProvider;

    public RepositoryFactory(DispatchModule moduleHolder, Provider<DispatchApi> sourceProvider) {
        this.moduleHolder = moduleHolder;
        this.sourceProvider = sourceProvider;
    }

    public static RepositoryFactory create(DispatchModule moduleHolder, Provider<DispatchApi> sourceProvider) {
        return new RepositoryFactory(moduleHolder, sourceProvider);
    }

    /**
     * A null repository from the module is rejected by checkNotNull instead of being handed on.
     */
    public static DispatchRepository provideRepository(DispatchModule moduleHolder, DispatchApi source) {
        return Preconditions.checkNotNull(moduleHolder.provideDispatchRepository(source));
    }

    @Override
    public DispatchRepository get() {
        return provideRepository(moduleHolder, sourceProvider.get());
    }
}
