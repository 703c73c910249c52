package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import services.AppServices
import settings.RemoteConfigSettings

/**
 * Returns FirebaseRemoteConfig's default instance, the same for every caller.
 */
fun AppServices.getRemoteConfig(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance()
}

/**
 * init fills the builder before build, so the settings carry whatever init set.
 */
fun remoteConfigSettings(init: (RemoteConfigSettings.Builder) -> Unit): RemoteConfigSettings {
    val builder = RemoteConfigSettings.Builder()
    init(builder)
    val settings = builder.build()
    return settings
}
