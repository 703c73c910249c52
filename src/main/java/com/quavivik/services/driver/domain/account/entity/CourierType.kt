/*
 * Courier kinds, each carrying the matching string in value.
 */
package com.quavivik.services.driver.domain.account.entity

enum class CourierType(val value: String) {
    POS("POS"),
    KVP("KVP")
}
