/*
 * Three task filter choices, PICKUP, DELIVERY and ALL, with no stored value attached.
 */
package com.quavivik.services.driver.domain.task.entity

enum class FilterTaskType {
    PICKUP,
    DELIVERY,
    ALL
}
