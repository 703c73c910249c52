package com.quavivik.services.driver.data.reschedule.entity

import androidx.annotation.Keep

import b8.c_2

import com.quavivik.services.driver.data.task.entity.LocationRequest

/**
 * shipmentIds and taskId are both nullable, so a request may carry either, both or neither. The
 * other fields are always required.
 */
@Keep
data class RescheduleRequest(

    @field:c_2("shipment_ids")
    var shipmentIds: List<String>?,

    @field:c_2("task_id")
    var taskId: Long?,

    @field:c_2("reason_id")
    var reasonId: String,

    @field:c_2("photo")
    var photo: List<String>,

    @field:c_2("rescheduled_at")
    var rescheduledAt: String,

    @field:c_2("time_zone")
    var timeZone: String,

    @field:c_2("is_self_assign")
    var isSelfAssign: Boolean,

    @field:c_2("location")
    var location: LocationRequest,
)
