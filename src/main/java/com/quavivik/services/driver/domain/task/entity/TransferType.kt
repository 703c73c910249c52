/*
 * Lists the two transfer kinds, and each one holds its own name as piority.
 */
package com.quavivik.services.driver.domain.task.entity

enum class TransferType(val piority: String) {
    TF_PICKUP("TF_PICKUP"),
    TF_DELIVERY("TF_DELIVERY"),
}
