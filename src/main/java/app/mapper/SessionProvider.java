/*
 * A single shared provider whose get creates a new CachedTaskMapper every time.
 */
package app.mapper;

import javax.inject.Provider;

public final class SessionProvider
        implements Provider<CachedTaskMapper> {
    public static SessionProvider getInstance() {
        // INSTANCE is built when SingletonHolder is first loaded, which the JVM does once and
        // thread-safely.
        return SingletonHolder.INSTANCE;
    }

    public static CachedTaskMapper createSession() {
        return new CachedTaskMapper();
    }

    @java.lang.Override
    public CachedTaskMapper get() {
        return createSession();
    }

    private static final class SingletonHolder {
        private static final SessionProvider INSTANCE = new SessionProvider();
    }
}
