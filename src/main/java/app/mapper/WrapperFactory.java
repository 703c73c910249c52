/*
 * Provider that builds a new DropOffShuttleListMapper around a DropOffShuttleMapper taken from the
 * injected provider on each get; when ContextFactory supplies that provider, each list mapper also
 * gets a fresh shuttle mapper and Context lookup.
 */
package app.mapper;

import javax.inject.Provider;

public final class WrapperFactory
        implements Provider<DropOffShuttleListMapper> {
    public WrapperFactory(Provider<DropOffShuttleMapper> dropOffShuttleMapperProvider) {
        this.provider = dropOffShuttleMapperProvider;
    }

    public static WrapperFactory create(Provider<DropOffShuttleMapper> dropOffShuttleMapperProvider) {
        return new WrapperFactory(dropOffShuttleMapperProvider);
    }

    public static DropOffShuttleListMapper newWrapper(DropOffShuttleMapper dropOffShuttleMapper) {
        return new DropOffShuttleListMapper(dropOffShuttleMapper);
    }

    @java.lang.Override
    public DropOffShuttleListMapper get() {
        return newWrapper(provider.get());
    }

    private final Provider<DropOffShuttleMapper> provider;
}
