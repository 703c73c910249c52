/*
 * Carries one product of a pickup task as Gson reads it from JSON; every field is nullable, so a
 * key missing from the payload stays null.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class TaskPickUpProductResponse(
    @SerializedName("name")
    val name: String?,

    @SerializedName("sku")
    val code: String?,

    @SerializedName("price")
    val price: Double?,

    @SerializedName("qty")
    val quantity: Int?,

    @SerializedName("quote_id")
    val quoteId: Long?,

    @SerializedName("product_type")
    val productType: String?,

    @SerializedName("image")
    val image: String?
)
