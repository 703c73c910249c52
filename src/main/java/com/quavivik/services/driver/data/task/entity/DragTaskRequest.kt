/*
 * Holds the JSON request body that names a moved task and, optionally, the ids of the tasks before
 * and after it.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class DragTaskRequest(
    @field:SerializedName("task_id")
    var taskId: Long,
    @field:SerializedName("before_task_id")
    var beforeTaskId: Long? = null,
    @field:SerializedName("after_task_id")
    var afterTaskId: Long? = null
)
