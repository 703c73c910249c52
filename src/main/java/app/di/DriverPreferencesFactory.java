/*
 * Supplies DriverPreferences by fetching a SecureStore and handing it to
 * SecurityModule.providePreferences, and fails with a NullPointerException if the module returns
 * null.
 */
package app.di;

import driver.storage.DriverPreferences;
import security.SecureStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds DriverPreferences on the SecureStore that secureStoreProvider gives.
 */
public final class DriverPreferencesFactory implements Provider<DriverPreferences> {
  private final SecurityModule module;

  private final Provider<SecureStore> secureStoreProvider;

  public DriverPreferencesFactory(SecurityModule module, Provider<SecureStore> secureStoreProvider) {
    this.module = module;
    this.secureStoreProvider = secureStoreProvider;
  }

  @Override
  public DriverPreferences get() {
    // The SecureStore is fetched on every call before the module runs, so each new preferences
    // object is built on whatever store the provider returns at that time.
    return provide(module, secureStoreProvider.get());
  }

  public static DriverPreferencesFactory create(SecurityModule module, Provider<SecureStore> secureStoreProvider) {
    return new DriverPreferencesFactory(module, secureStoreProvider);
  }

  public static DriverPreferences provide(SecurityModule instance, SecureStore secureStore) {
    return Preconditions.checkNotNull(instance.providePreferences(secureStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
