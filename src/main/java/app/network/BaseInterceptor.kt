/*
 * Shared base for OkHttp interceptors that may need to end the driver session from inside the
 * network stack.
 */
package app.network

import com.quavivik.services.driver.broadcastreceiver.StopLocationPushReceiver
import com.quavivik.services.driver.broadcastreceiver.TokenExpiredBroadcast
import com.quavivik.services.driver.data.RoomDatabase
import driver.storage.DriverPreferences
import app.session.SessionManager
import okhttp3.Interceptor

abstract class BaseInterceptor(
    pref: DriverPreferences,
    private val roomDatabase: RoomDatabase
) : Interceptor {

    protected val sessionManager = SessionManager(pref)

    /**
     * Clears the session and every Room table, then broadcasts a stop of location pushes and a
     * token-expired notice, in that order.
     */
    protected fun logout() {
        sessionManager.logout()
        roomDatabase.clearAllTables()
        StopLocationPushReceiver.sendStopLocationPush()
        TokenExpiredBroadcast.send()
    }
}
