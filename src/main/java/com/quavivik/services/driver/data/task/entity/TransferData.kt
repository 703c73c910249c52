/*
 * Wraps a task group id sent under task_group_id; it defaults to 0 until set.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class TransferData(
    @SerializedName("task_group_id")
    var taskGroupId: Long = 0
)
