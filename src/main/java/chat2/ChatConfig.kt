/*
 * Supplies the Sendbird UI kit adapter settings: a fixed app id string, the driver's stored access
 * token, a new ChatProfileProvider for user info, and an init handler whose callbacks do nothing.
 * Preferences are injected through the chat component in init.
 */
package chat2

import com.quavivik.services.driver.view.app.App
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import app.inject.ViewInjector
import javax.inject.Inject
import com.sendbird.uikit.interfaces.UserInfo
import driver.storage.DriverPreferences

class ChatConfig() : SendbirdUIKitAdapter {

    private val appComponent: ViewInjector by lazy { App.getInstance().chatComponent }

    @Inject
    lateinit var sharedPrefs: DriverPreferences

    init {
        // Fills the @Inject field; b() reads sharedPrefs, which as a lateinit property throws if
        // read before it is set.
        appComponent.injectProfileTarget(this)
    }

    override fun d(): String = "YOUR_APP_ID"

    override fun b(): String = sharedPrefs.accessToken

    override fun c(): UserInfo = ChatProfileProvider()

    override fun a(): InitResultHandler {
        return object : InitResultHandler {
            override fun a() {
                // Do nothing
            }

            override fun b() {
                // Do nothing
            }

            override fun c(e: SendbirdException) {
                // Do nothing
            }
        }
    }
}
