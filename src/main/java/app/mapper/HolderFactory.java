/*
 * Provider that wraps whatever CachedTaskMapper its provider yields in a new
 * NearbyShipmentItemMapper on each get.
 */
package app.mapper;

import javax.inject.Provider;

public final class HolderFactory
        implements Provider<NearbyShipmentItemMapper> {
    public HolderFactory(Provider<CachedTaskMapper> sessionProvider) {
        this.provider = sessionProvider;
    }

    public static HolderFactory create(Provider<CachedTaskMapper> sessionProvider) {
        return new HolderFactory(sessionProvider);
    }

    public static NearbyShipmentItemMapper newHolder(CachedTaskMapper sessionHolder) {
        return new NearbyShipmentItemMapper(sessionHolder);
    }

    @java.lang.Override
    public NearbyShipmentItemMapper get() {
        // The inner mapper is fetched per call, so with SessionProvider behind it each result gets
        // its own CachedTaskMapper.
        return newHolder(provider.get());
    }

    private final Provider<CachedTaskMapper> provider;
}
