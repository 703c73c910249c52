package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Takes a list, so one request can cancel several task groups.
 */
data class CancelTransferTaskRequest(
    @c_2("task_group_id")
    var taskGroupId: List<Long>
)
