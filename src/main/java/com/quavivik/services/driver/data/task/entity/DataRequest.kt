/*
 * Gson-serialized request that pairs a courier and a task with a reason id under snake_case keys.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class DataRequest(
    @SerializedName("courier_id")
    var courierId: Long = 0L,
    @SerializedName("task_id")
    var taskId: Long = 0L,
    @SerializedName("reason_id")
    var reasonId: String
)
