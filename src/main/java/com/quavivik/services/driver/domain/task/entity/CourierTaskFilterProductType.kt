/*
 * Pairs a product type with Int text and color values and a mutable checked flag.
 */
package com.quavivik.services.driver.domain.task.entity

data class CourierTaskFilterProductType (
    val text: Int,
    val color: Int,
    val productType: ProductType,
    var isChecked: Boolean = false
)
