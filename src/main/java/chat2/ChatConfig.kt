package chat2

import com.quavivik.services.driver.view.app.App
import gj.e_2
import app.listener.t_2
import im.a_2
import app.inject.ViewInjector
import javax.inject.Inject
import mm.y_2
import driver.storage.DriverPreferences

class ChatConfig() : a_2 {

    private val appComponent: ViewInjector by lazy { App.getInstance().chatComponent }

    @Inject
    lateinit var sharedPrefs: DriverPreferences

    init {
        // Injection runs in init, so sharedPrefs is set before b() reads the access token.
        appComponent.injectProfileTarget(this)
    }

    override fun d(): String = "YOUR_APP_ID"

    override fun b(): String = sharedPrefs.accessToken

    override fun c(): y_2 = ChatProfileProvider()

    /**
     * Each call returns a new listener whose callbacks all ignore their events.
     */
    override fun a(): t_2 {
        return object : t_2 {
            override fun a() {
                // Do nothing
            }

            override fun b() {
                // Do nothing
            }

            override fun c(e: e_2) {
                // Do nothing
            }
        }
    }
}
