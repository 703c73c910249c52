package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * taskId defaults to 0L and proofs to null, so both can be omitted when constructing.
 */
data class CancelTaskRequest(
    @c_2("task_id")
    var taskId: Long = 0L,
    @c_2("reason")
    var reason: ReasonRequest,
    @c_2("location")
    var location: LocationRequest,
    @c_2("proofs")
    var proofs: List<String>? = null
)
