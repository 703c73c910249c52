/*
 * Batches location log entries under logs, each with an action, optional package, shipment or task
 * ids, and coordinates.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogLocationRequest(
    @SerializedName("logs")
    var logs: List<Data>
) {
    /**
     * Latitude and longitude default to 0.0, so an entry built in Kotlin without coordinates still
     * holds numbers.
     */
    @Keep
    data class Data(
        @SerializedName("action")
        var action: String,
        @SerializedName("package_id")
        var packageId: String? = null,
        @SerializedName("shipment_id")
        var shipmentId: String? = null,
        @SerializedName("task_id")
        var taskId: Long? = null,
        @SerializedName("latitude")
        var latitude: Double = 0.0,
        @SerializedName("longitude")
        var longitude: Double = 0.0
    )
}
