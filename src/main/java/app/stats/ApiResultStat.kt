/*
 * Records the outcome of one API call, serialized as the shared stat envelope with the endpoint,
 * HTTP method, success flag, latency and error fields nested under "data".
 */
package app.stats

import app.common.util.putAnyValue
import com.sendbird.android.shadow.com.google.gson.JsonObject

internal data class ApiResultStat(
    val endpoint: String,
    val httpMethod: String,
    val isSucceeded: Boolean,
    val latency: Long,
    val errorCode: Int?,
    val errorDescription: String?
) : Stat(
    type = StatType.API_RESULT
) {
    override fun toJson(): JsonObject {
        val statAsJson = JsonObject().also {
            it.addProperty("endpoint", this.endpoint)
            it.addProperty("success", this.isSucceeded)
            it.addProperty("latency", this.latency)
            it.addProperty("method", this.httpMethod)
            // The error fields are nullable and are written through putAnyValue instead of
            // addProperty.
            it.putAnyValue("error_code", this.errorCode)
            it.putAnyValue("error_description", this.errorDescription)
        }
        return super.toJson().also{ it.add("data", statAsJson) }
    }
}
