/*
 * Keeps one okhttp Response in a process-wide singleton, flags proof-upload URLs, and sends
 * request and response text to Firebase Analytics as an event. Callers pack the strings with
 * buildLogBundle and pass the Bundle to logEvent; the stored Response is independent of both.
 */
package app.util2

import android.content.Context
import android.os.Bundle
import okhttp3.Response
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {
    /**
     * Null until setResponse runs, and each call overwrites the value for every caller.
     */
    private var response: Response? = null

    fun setResponse(response: Response) {
        this.response = response
    }

    fun getResponse(): Response? = response

    fun isProofUrl(url: String) : Boolean = url.contains("shipment/task/me/proof")

    fun buildLogBundle(
        url: String,
        requestHeader: String,
        requestBody: String,
        responseHeader: String,
        responseBody: String
    ): Bundle {
        return Bundle().apply {
            putString("url", url)
            putString("request_headers", requestHeader)
            putString("request", requestBody)
            putString("response_headers", responseHeader)
            putString("response", responseBody)
        }
    }

    fun logEvent(
        context: Context,
        eventName: String,
        eventBundle: Bundle
    ): Boolean {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // Any Exception thrown while logging becomes a false result instead of reaching the
        // caller.
        return try {
            mFirebaseAnalytics.logEvent(eventName, eventBundle)
            true
        } catch (e: Exception) {
            false
        }
    }
}
