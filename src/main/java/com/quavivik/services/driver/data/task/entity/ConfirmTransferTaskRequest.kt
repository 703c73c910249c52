/*
 * Gson-mapped request body sending task group ids together with an action string and a nullable
 * reason.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class ConfirmTransferTaskRequest(
    @SerializedName("task_group_id")
    var taskGroupId: List<Long>,
    @SerializedName("action")
    var action: String,
    @SerializedName("reason")
    var reason: String?
)
