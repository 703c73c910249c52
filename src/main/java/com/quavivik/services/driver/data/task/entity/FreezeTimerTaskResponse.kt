package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Only isCourierFreeze lacks a default and must be given; the Long counters fall back to 0L.
 */
data class FreezeTimerTaskResponse(
    @field:c_2("courier_id")
    var courierId: Long = 0L,
    @field:c_2("is_courier_freeze")
    var isCourierFreeze: Boolean,
    @field:c_2("time_freeze")
    var timeFreeze: Long = 0L,
    @field:c_2("total_time_freeze")
    var totalTimeFreeze: Long = 0L,
    @field:c_2("cancellation_count")
    var cancellationCount: Long = 0L
)
