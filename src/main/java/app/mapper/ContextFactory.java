/*
 * Provider that builds a new DropOffShuttleMapper on each get, passing it the Context the injected
 * Context provider returns at that moment.
 */
package app.mapper;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory
        implements Provider<DropOffShuttleMapper> {
    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static DropOffShuttleMapper newContextHolder(Context context) {
        return new DropOffShuttleMapper(context);
    }

    @java.lang.Override
    public DropOffShuttleMapper get() {
        // Nothing is cached: two get calls give two mappers.
        return newContextHolder(contextProvider.get());
    }

    private final Provider<Context> contextProvider;
}
