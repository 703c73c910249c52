/*
 * Gson-mapped request body carrying a task id and the additional time, sent under snake_case JSON
 * keys.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class AddPickupTimeLimitRequest(
    @SerializedName("task_id")
    var taskId: Long,
    @SerializedName("additional_time")
    var additionalTime: Int
)
