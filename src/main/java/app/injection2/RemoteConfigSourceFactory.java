/*
 * Each get fetches a FirebaseRemoteConfig and a RejectReasonDao from their providers and passes
 * both to DataModule.provideRemoteConfigSource. Nothing is cached here, so every call builds a new
 * source from whatever those providers return. The DAO provider can be a RejectReasonDaoFactory
 * and the config provider a FirebaseRemoteConfigFactory, whose outputs match the two inputs here.
 */
package app.injection2;

import app.reschedule.view.RejectReasonDao;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Preconditions;
import guide.RemoteConfigSource;
import javax.inject.Provider;

/**
 * Builds the remote config source, seen as RemoteConfigSource, from the remote config and the reject
 * reason DAO on every get call.
 */
public final class RemoteConfigSourceFactory implements Provider<RemoteConfigSource> {
  private final DataModule module;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<RejectReasonDao> rejectReasonDaoProvider;

  public RemoteConfigSourceFactory(DataModule module, Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<RejectReasonDao> rejectReasonDaoProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.rejectReasonDaoProvider = rejectReasonDaoProvider;
  }

  @Override
  public RemoteConfigSource get() {
    // The config is fetched before the DAO, matching provide's parameter order.
    return provide(module, remoteConfigProvider.get(), rejectReasonDaoProvider.get());
  }

  public static RemoteConfigSourceFactory create(DataModule module,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<RejectReasonDao> rejectReasonDaoProvider) {
    return new RemoteConfigSourceFactory(module, remoteConfigProvider, rejectReasonDaoProvider);
  }

  public static RemoteConfigSource provide(DataModule instance, FirebaseRemoteConfig remoteConfig,
      RejectReasonDao rejectReasonDao) {
    // A null source from the module fails here with the fixed message, so callers never receive
    // null.
    return Preconditions.checkNotNull(instance.provideRemoteConfigSource(remoteConfig, rejectReasonDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
