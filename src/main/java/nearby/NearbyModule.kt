/*
 * Builds the nearby API from a Retrofit instance and wires it, with the item mapper, driver
 * preferences and remote config, into NearbyRepositoryImpl.
 */
package nearby

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import data.api.PreferenceStore
import app.mapper.NearbyShipmentItemMapper
import repository.NearbyRepositoryImpl
import retrofit2.Retrofit
import driver.storage.DriverPreferences

class NearbyModule() {

    fun provideNearbyApi(retrofit: Retrofit): NearbyApi = retrofit.create(NearbyApi::class.java)

    /**
     * Returns the implementation typed as PreferenceStore, so callers see only that interface.
     */
    fun provideNearbyRepository(
        apiV2: NearbyApi,
        nearbyShipmentListMapper: NearbyShipmentItemMapper,
        pref: DriverPreferences,
        remoteConfig: FirebaseRemoteConfig
    ): PreferenceStore =
        NearbyRepositoryImpl(apiV2, nearbyShipmentListMapper, pref, remoteConfig)
}
