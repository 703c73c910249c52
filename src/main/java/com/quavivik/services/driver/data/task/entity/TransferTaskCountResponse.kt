package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Unlike the product response, count is a non-nullable Int.
 */
data class TransferTaskCountResponse(
    @c_2("count")
    val count: Int
)
