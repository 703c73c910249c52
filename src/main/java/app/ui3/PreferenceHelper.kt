package app.ui3

import android.content.Context
import com.quavivik.services.driver.view.app.App

/**
 * Small int markers kept in the app's own preferences file (a missing key reads -1).
 */
object PreferenceHelper {

    private fun prefs() = App.instance.getSharedPreferences("PreferenceHelper", Context.MODE_PRIVATE)

    fun put(key: String, value: Int) {
        prefs().edit().putInt(key, value).apply()
    }

    fun get(key: String): Int = prefs().getInt(key, -1)
}
