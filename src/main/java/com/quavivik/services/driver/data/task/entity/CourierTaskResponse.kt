/*
 * Holds one courier task decoded from JSON by Gson, with each property bound to a snake_case key
 * through SerializedName. The task status is read from the status_id key. Counter fields such as
 * totalPickup have no annotation and are mutable, so code can set them after decoding. Optional
 * flags default to false and the extra-time counters default to zero.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * detail is typed Any, so Gson fills it with generic maps, lists or primitives that callers must
 * cast. shipmentId is a var and can be changed after decoding.
 */
data class CourierTaskResponse(
    @SerializedName("task_id")
    val taskId: Long,
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("status_id")
    val taskStatus: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("time_limit")
    val timeLimit: Long,
    @SerializedName("total_time_limit")
    val totalTimeLimit: Long,
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("is_dedicated")
    val isDedicated: Boolean = false,
    @SerializedName("is_reschedule")
    val isReschedule: Boolean = false,
    @SerializedName("is_support_reschedule")
    val isSupportReschedule: Boolean = false,
    @SerializedName("rescheduled_at")
    val rescheduleAt: String? = "2023-03-10T13:31:21Z",
    @SerializedName("detail")
    val detail: Any,

    // Counters filled locally, not part of the JSON payload
    var totalPickup: Int = 0,
    var totalDelivery: Int = 0,
    var totalQuantity: Int = 0,
    var totalPacket: Int = 0,
    @SerializedName("additional_time")
    val additionalTime: Int = 0,
    @SerializedName("remaining_add_time")
    var remainingAddTime: Int = 0,
    @SerializedName("remaining_add_time_task")
    var remainingAddTimeTask: Int = 0,
    @SerializedName("total_other_task_me")
    var totalOtherTaskMe: Int? = null,
    @SerializedName("other_task_me")
    var otherTaskMe: List<String>? = null
)
