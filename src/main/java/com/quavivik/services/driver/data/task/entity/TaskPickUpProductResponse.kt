package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Every field is nullable; code is annotated "sku" and quantity "qty".
 */
data class TaskPickUpProductResponse(
    @c_2("name")
    val name: String?,

    @c_2("sku")
    val code: String?,

    @c_2("price")
    val price: Double?,

    @c_2("qty")
    val quantity: Int?,

    @c_2("quote_id")
    val quoteId: Long?,

    @c_2("product_type")
    val productType: String?,

    @c_2("image")
    val image: String?
)
