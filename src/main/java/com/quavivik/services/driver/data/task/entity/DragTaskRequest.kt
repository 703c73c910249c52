package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Both neighbour ids default to null, so either may be left out.
 */
data class DragTaskRequest(
    @field:c_2("task_id")
    var taskId: Long,
    @field:c_2("before_task_id")
    var beforeTaskId: Long? = null,
    @field:c_2("after_task_id")
    var afterTaskId: Long? = null
)
