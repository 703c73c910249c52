/*
 * Pairs an order type with a mutable checked flag that starts false.
 */
package com.quavivik.services.driver.domain.task.entity

data class CourierTaskFilterOrderType (
    val orderType: OrderType,
    var isChecked: Boolean = false
)
