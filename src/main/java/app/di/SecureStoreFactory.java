/*
 * Supplies the SecureStore that SecurityModule.provideCryptoHelper returns, with no other
 * dependency.
 */
package app.di;

import security.SecureStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new SecureStore from the module on every get call.
 */
public final class SecureStoreFactory implements Provider<SecureStore> {
  private final SecurityModule module;

  public SecureStoreFactory(SecurityModule module) {
    this.module = module;
  }

  @Override
  public SecureStore get() {
    return provide(module);
  }

  public static SecureStoreFactory create(SecurityModule module) {
    return new SecureStoreFactory(module);
  }

  public static SecureStore provide(SecurityModule instance) {
    // A null from the module throws NullPointerException with the given message.
    // DriverPreferencesFactory takes a SecureStore provider as its input.
    return Preconditions.checkNotNull(instance.provideCryptoHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
