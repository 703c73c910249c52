/*
 * Adds a JSON content type, authorization, a request id and a user-agent to each outgoing request
 * before passing it down the chain. The token is read only while SessionManager reports a login,
 * so logged-out calls carry no Authorization header.
 */
package app.network

import android.os.Build
import api.common.ErrorResponse
import api.error.UnauthorizedException
import com.quavivik.services.driver.data.RoomDatabase
import driver.storage.DriverPreferences
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import requestid.RequestId
import session.UserSession

class HeaderInterceptor(
    pref: DriverPreferences,
    roomDatabase: RoomDatabase,
    private val webService: Boolean,
) : BaseInterceptor(pref, roomDatabase) {

    private val versionName = "2.47.1"
    private val versionCode = 247019
    private val sdkVersion = Build.VERSION.SDK_INT.toString()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request()
        val requestBuilderHeader = requestBuilder.newBuilder()
        val authToken = getAuthToken()
        requestBuilderHeader.header("Content-Type", "application/json")
        if (null != authToken) {
            // When webService is false, an expired token logs out and fails the call before
            // anything is sent; when webService is true, the expired token is still attached.
            if (authToken.isExpired && !webService) {
                logout()
                throw UnauthorizedException(ErrorResponse())
            }
            requestBuilderHeader.header("Authorization", authToken.accessToken)
        }
        // Each intercepted call gets its own id from RequestId.
        requestBuilderHeader.header("X-External-Service-ReqID", newRequestId())
        // Example: on SDK level 33 this yields Android-33/V-Code-247019/V-Name-2.47.1.
        requestBuilderHeader.header("user-agent", "Android-$sdkVersion/V-Code-$versionCode/V-Name-$versionName")
        return chain.proceed(requestBuilderHeader.method(requestBuilder.method, requestBuilder.body).build())
    }

    private fun getAuthToken(): UserSession? {
        return if (sessionManager.isLoggedIn()) sessionManager.getSession() else null
    }

    private fun newRequestId(): String {
        return RequestId.get().toString()
    }
}
