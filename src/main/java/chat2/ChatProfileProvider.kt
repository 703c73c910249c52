/*
 * Answers the UI kit's user info queries from the driver's stored Sendbird user id, nickname and
 * profile URL, with preferences injected through the chat component at construction.
 */
package chat2

import com.quavivik.services.driver.view.app.App
import app.inject.ViewInjector
import javax.inject.Inject
import com.sendbird.uikit.interfaces.UserInfo
import driver.storage.DriverPreferences

class ChatProfileProvider() : UserInfo {

    private val appComponent: ViewInjector by lazy { App.getInstance().chatComponent }

    @Inject
    lateinit var sharedPrefs: DriverPreferences

    init {
        appComponent.injectShipmentTarget(this)
    }

    override fun b(): String = sharedPrefs.sendbirdUserId

    override fun c(): String = sharedPrefs.sendbirdUserNickname

    override fun a(): String {
        // An empty stored URL falls back to a fixed default icon address, so the UI kit gets a
        // non-empty image URL.
        return if (sharedPrefs.sendbirdUserProfileUrl.isEmpty()) {
            "https://cdn.app.example/account/driver_profile_icon.png"
        } else {
            sharedPrefs.sendbirdUserProfileUrl
        }
    }
}
