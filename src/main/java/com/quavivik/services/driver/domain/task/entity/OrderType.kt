/*
 * Order source kinds, each paired with its display name.
 */
package com.quavivik.services.driver.domain.task.entity

enum class OrderType(val piority: String) {
    CUSTOMERAPP("Customer App"),
    MARKETPLACE("Marketplace"),
    CORPORATE("Corporate"),
    OTHER("Other")
}
