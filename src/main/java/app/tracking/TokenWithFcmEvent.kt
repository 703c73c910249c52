/*
 * Builds an analytics event with two parameters: the response string of a token post and the token
 * string given when the event is constructed.
 */
package app.tracking

import app.analytics.AnalyticsEvent

class TokenWithFcmEvent(private val response: String, private val tokenGetFcm: String) :
        AnalyticsEvent {
    override fun getEventName(): String
        = "fcm_post_tracking"
    override fun getParams(): MutableMap<String, Any>
        =
            mutableMapOf(
                    Pair("response_fcm_post", response),
                    Pair("response_fcm_post_token", tokenGetFcm))
}
