package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Takes the same task group id list as the cancel request; reason is nullable.
 */
data class ConfirmTransferTaskRequest(
    @c_2("task_group_id")
    var taskGroupId: List<Long>,
    @c_2("action")
    var action: String,
    @c_2("reason")
    var reason: String?
)
