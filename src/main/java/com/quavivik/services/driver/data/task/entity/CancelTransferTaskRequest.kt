/*
 * Gson-mapped request body listing task group ids as a JSON array under task_group_id.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class CancelTransferTaskRequest(
    @SerializedName("task_group_id")
    var taskGroupId: List<Long>
)
