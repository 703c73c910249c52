/*
 * Request body for a reschedule, which Gson writes under snake_case keys. Only shipmentIds and
 * taskId may be null; the reason id, photo list, reschedule time, time zone, self-assign flag and
 * location must always be set. The location type comes from the delivery-finish task request.
 */
package com.quavivik.services.driver.data.reschedule.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest.LocationRequest

@Keep
data class RescheduleRequest(

    @field:SerializedName("shipment_ids")
    var shipmentIds: List<String>?,

    @field:SerializedName("task_id")
    var taskId: Long?,

    @field:SerializedName("reason_id")
    var reasonId: String,

    @field:SerializedName("photo")
    var photo: List<String>,

    @field:SerializedName("rescheduled_at")
    var rescheduledAt: String,

    @field:SerializedName("time_zone")
    var timeZone: String,

    @field:SerializedName("is_self_assign")
    var isSelfAssign: Boolean,

    @field:SerializedName("location")
    var location: LocationRequest,
)
