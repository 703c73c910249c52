/*
 * Builds the app's ConfigRepository by handing the driver preferences and the Firebase Remote
 * Config instance to RemoteConfigRepository.
 */
package app.config

import driver.storage.DriverPreferences
import app.session.ConfigRepository
import configdata.RemoteConfigRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigFactory {
    fun createRepository(
        pref: DriverPreferences,
        remoteConfig: FirebaseRemoteConfig
    ) : ConfigRepository {
        return RemoteConfigRepository(pref, remoteConfig)
    }
}
