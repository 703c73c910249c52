package app.config;

import ie.ConfigRepository;

import driver.storage.DriverPreferences;

/**
 * Provides the {@link ConfigRepository} built by {@link RemoteConfigFactory}.
 */
public final class RemoteConfigFactory2 implements tp.a_2<ConfigRepository> {

    private final RemoteConfigFactory appComponent;
    private final tp.a_2<DriverPreferences> configProvider;
    private final tp.a_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider;

    /**
     * Only stores the providers; neither is resolved until get() runs.
     */
    public RemoteConfigFactory2(RemoteConfigFactory appComponent, tp.a_2<DriverPreferences> configProvider, tp.a_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider) {
        this.appComponent = appComponent;
        this.configProvider = configProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static RemoteConfigFactory2 create(
        RemoteConfigFactory appComponent,
        tp.a_2<DriverPreferences> configProvider,
        tp.a_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider
    ) {
        return new RemoteConfigFactory2(appComponent, configProvider, remoteConfigProvider);
    }

    /**
     * Static form for callers that already hold resolved instances, so no provider lookup happens
     * here.
     */
    public static ConfigRepository provideRemoteConfig(
        RemoteConfigFactory appComponent,
        DriverPreferences configProvider,
        com.google.firebase.remoteconfig.a_2 remoteConfigProvider
    ) {
        return wm.b_2.d(appComponent.createRepository(configProvider, remoteConfigProvider));
    }

    @Override
    public ConfigRepository get() {
        // Both providers are resolved again on each call and passed straight to the static method.
        return provideRemoteConfig(
            appComponent,
            configProvider.get(),
            remoteConfigProvider.get()
        );
    }
}
