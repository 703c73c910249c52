package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Unlike its siblings, this one wraps its payload in data, next to usecase and reqId.
 */
data class CancelTaskFreezeRequest(
    @c_2("use_case")
    var usecase: String,
    @c_2("req_id")
    var reqId: String,
    @c_2("data")
    var data: DataRequest
)
