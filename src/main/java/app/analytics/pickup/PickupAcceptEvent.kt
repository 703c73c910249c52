/*
 * Analytics event for an accepted pickup, named pickup_accept, whose payload holds only the given
 * date string.
 */
package app.analytics.pickup

import app.analytics.AnalyticsEvent

class PickupAcceptEvent(private val date: String) : AnalyticsEvent {
    override fun eventName(): String = "pickup_accept"

    override fun payload(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this[KEY_DATE] = date
    }

    companion object {
        const val KEY_DATE = "date"
    }
}
