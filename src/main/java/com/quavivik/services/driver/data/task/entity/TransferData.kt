package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Defaults to 0, so an instance can be created empty and set later.
 */
data class TransferData(
    @c_2("task_group_id")
    var taskGroupId: Long = 0
)
