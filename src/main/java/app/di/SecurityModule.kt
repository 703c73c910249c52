package app.di

import com.quavivik.services.driver.view.app.App
import driver.storage.DriverPreferences
import security.SecureStore

/**
 * Both providers build a new instance per call. The preferences depend on the SecureStore passed
 * in.
 */
class SecurityModule {

    /**
     * Provide secure tools to cryptography data
     */
    fun provideCryptoHelper(): SecureStore = SecureStore(App.instance)

    /**
     * Provide preferences storage
     */
    fun providePreferences(cryptoHelper: SecureStore): DriverPreferences =
            DriverPreferences(App.instance, cryptoHelper)
}
