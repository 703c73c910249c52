package app.tracking

import analytics5.AnalyticsEvent

class TokenWithFcmEvent(private val response: String, private val tokenGetFcm: String) :
        AnalyticsEvent {
    override val eventName: String
        get() = "fcm_post_tracking"
    /**
     * tokenGetFcm goes under the key response_fcm_post_token. The map is rebuilt on every read.
     */
    override val params: MutableMap<String, Any>
        get() =
            mutableMapOf(
                    Pair("response_fcm_post", response),
                    Pair("response_fcm_post_token", tokenGetFcm))
}
