package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Wraps the courier list; data is non-nullable but may be empty.
 */
data class TransferTaskCourierListResponse(
    @c_2("data")
    var data: List<TransferTaskCourier>
)
