package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Asks for extra pickup time on one task; additionalTime states no unit.
 */
data class AddPickupTimeLimitRequest(
    @c_2("task_id")
    var taskId: Long,
    @c_2("additional_time")
    var additionalTime: Int
)
