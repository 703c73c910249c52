/*
 * Carries one product type and a list of product type strings from product_type and
 * list_product_types.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductTypeResponse(
    @SerializedName("product_type")
    var productType: String,
    @SerializedName("list_product_types")
    var listProductType: List<String>
)
