/*
 * Supplies a ConfigRepository on each get() call by taking a DriverPreferences and a
 * FirebaseRemoteConfig from their providers and passing both to the RemoteConfigFactory's
 * createRepository method. A null repository is never returned; it raises a NullPointerException
 * instead.
 */
package app.config;

import app.session.ConfigRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import driver.storage.DriverPreferences;

/**
 * Provides the {@link ConfigRepository} built by {@link RemoteConfigFactory}.
 */
public final class ConfigRepositoryFactory implements Provider<ConfigRepository> {

    /**
     * Held for this factory's lifetime and reused on every get(); only the two providers below are
     * asked for values per call.
     */
    private final RemoteConfigFactory appComponent;
    private final Provider<DriverPreferences> configProvider;
    private final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider;

    public ConfigRepositoryFactory(RemoteConfigFactory appComponent, Provider<DriverPreferences> configProvider, Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
        this.appComponent = appComponent;
        this.configProvider = configProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static ConfigRepositoryFactory create(
        RemoteConfigFactory appComponent,
        Provider<DriverPreferences> configProvider,
        Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider
    ) {
        return new ConfigRepositoryFactory(appComponent, configProvider, remoteConfigProvider);
    }

    /**
     * Builds the repository from dependencies that are already resolved, so callers that hold the
     * instances can bypass the providers.
     */
    public static ConfigRepository provideRemoteConfig(
        RemoteConfigFactory appComponent,
        DriverPreferences configProvider,
        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfigProvider
    ) {
        return Preconditions.checkNotNull(appComponent.createRepository(configProvider, remoteConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigRepository get() {
        // Both providers are queried again on each call and nothing is cached here, so repeated
        // calls share instances only if those providers return the same ones.
        return provideRemoteConfig(
            appComponent,
            configProvider.get(),
            remoteConfigProvider.get()
        );
    }
}
