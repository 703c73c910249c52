/*
 * Builds the statistics upload request. token is the STATISTICS endpoint URL, and getPayload
 * serialises one JSON object holding the device id and every entry under log_entries, in list
 * order. An empty list still sends an empty array.
 */
package app.stats

import api.ApiEndpoint
import app.common.util.toRequestBody
import chat.ParamsRequest
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

/**
 * Posts the buffered stats (StatManager) with the id of this device.
 */
internal class StatsRequest(private val deviceId: String, private val stats: List<JsonObject>) : ParamsRequest {

    override val token: String
        get() = ApiEndpoint.STATISTICS.url(true)

    override fun getPayload(): RequestBody = JsonObject().apply {
        addProperty("device_id", deviceId)
        add("log_entries", JsonArray().apply { stats.forEach { add(it) } })
    }.toRequestBody()
}
