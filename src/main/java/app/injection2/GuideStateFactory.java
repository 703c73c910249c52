package app.injection2;

import app.reschedule.view.RescheduleReasonView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Preconditions;
import guide.GuideState;
import javax.inject.Provider;

/**
 * Builds the remote config source, seen as GuideState, from the remote config and the reject
 * reason DAO on every get call.
 */
public final class GuideStateFactory implements Provider<GuideState> {
  private final DataModule module;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<RescheduleReasonView> rejectReasonDaoProvider;

  public GuideStateFactory(DataModule module, Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<RescheduleReasonView> rejectReasonDaoProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.rejectReasonDaoProvider = rejectReasonDaoProvider;
  }

  @Override
  public GuideState get() {
    return provide(module, remoteConfigProvider.get(), rejectReasonDaoProvider.get());
  }

  public static GuideStateFactory create(DataModule module,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<RescheduleReasonView> rejectReasonDaoProvider) {
    return new GuideStateFactory(module, remoteConfigProvider, rejectReasonDaoProvider);
  }

  public static GuideState provide(DataModule instance, FirebaseRemoteConfig remoteConfig,
      RescheduleReasonView rejectReasonDao) {
    return Preconditions.checkNotNull(instance.provideRejectReasonRepository(remoteConfig, rejectReasonDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
