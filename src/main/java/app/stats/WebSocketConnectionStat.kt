/*
 * Records one WebSocket connection attempt, serialized as the shared stat envelope with the host
 * URL, success flag, latency and nullable error fields under "data". It has no endpoint or method
 * fields.
 */
package app.stats

import app.common.util.putAnyValue
import com.sendbird.android.shadow.com.google.gson.JsonObject

internal data class WebSocketConnectionStat(
    val hostUrl: String,
    val isSucceeded: Boolean,
    val latency: Long,
    val errorCode: Int?,
    val errorDescription: String?
) : Stat(
    type = StatType.WS_CONNECT
) {
    override fun toJson(): JsonObject {
        val statAsJson = JsonObject().also {
            it.addProperty("host_url", this.hostUrl)
            it.addProperty("success", this.isSucceeded)
            it.addProperty("latency", this.latency)
            it.putAnyValue("error_code", this.errorCode)
            it.putAnyValue("error_description", this.errorDescription)
        }
        return super.toJson().also{ it.add("data", statAsJson) }
    }
}
