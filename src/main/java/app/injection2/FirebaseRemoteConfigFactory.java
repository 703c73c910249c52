/*
 * Each get calls DataModule.provideRemoteConfig again. The static provide lets code call the
 * module without building a factory, and a null result fails in checkNotNull with the fixed
 * message.
 */
package app.injection2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives the Firebase remote config instance of the module on every get call.
 */
public final class FirebaseRemoteConfigFactory implements Provider<FirebaseRemoteConfig> {
  private final DataModule module;

  public FirebaseRemoteConfigFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provide(module);
  }

  public static FirebaseRemoteConfigFactory create(DataModule module) {
    return new FirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provide(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
