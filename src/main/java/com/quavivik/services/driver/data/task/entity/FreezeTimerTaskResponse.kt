/*
 * Maps a courier's freeze-status JSON response onto Kotlin fields through Gson's field-level
 * SerializedName annotations.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * isCourierFreeze has no default, so callers must always pass it, while each Long field falls back
 * to 0 when omitted.
 */
data class FreezeTimerTaskResponse(
    @field:SerializedName("courier_id")
    var courierId: Long = 0L,
    @field:SerializedName("is_courier_freeze")
    var isCourierFreeze: Boolean,
    @field:SerializedName("time_freeze")
    var timeFreeze: Long = 0L,
    @field:SerializedName("total_time_freeze")
    var totalTimeFreeze: Long = 0L,
    @field:SerializedName("cancellation_count")
    var cancellationCount: Long = 0L
)
