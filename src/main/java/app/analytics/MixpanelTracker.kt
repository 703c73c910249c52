package app.analytics

import android.content.Context
import app.ui3.Analytics
import com.quavivik.services.driver.domain.account.entity.User

/**
 * Records the analytics events of the app: each event with its parameters and the shared
 * properties of app.ui3.Analytics, under the identified courier. The analytics service's SDK is
 * not part of the app, so the records stay in the app's memory; every tracker writes the same log.
 */
class MixpanelTracker {

    data class Record(val name: String, val distinctId: String?, val properties: Map<String, Any?>)

    fun track(event: AnalyticsEvent) {
        val properties = Analytics.snapshot() + event.getParams()
        synchronized(records) {
            records.add(Record(event.getEventName(), distinctId, properties))
        }
    }

    fun trackEvent(event: AnalyticsEvent) = track(event)

    /** Later events carry the courier's id. */
    fun identify(user: User) {
        distinctId = user.courierId.toString()
    }

    companion object {
        @Volatile
        private var distinctId: String? = null
        private val records = mutableListOf<Record>()
        private var instance: MixpanelTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MixpanelTracker =
            instance ?: MixpanelTracker().also { instance = it }

        /** What has been recorded so far, oldest first. */
        fun recorded(): List<Record> = synchronized(records) { records.toList() }
    }
}
