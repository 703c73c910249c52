/*
 * Kotlin helpers over Firebase Remote Config: one returns the default instance, and the other
 * builds settings by letting a lambda configure a fresh builder.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

fun Firebase.getRemoteConfig(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance()
}

fun remoteConfigSettings(init: (FirebaseRemoteConfigSettings.Builder) -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    init(builder)
    return builder.build()
}
