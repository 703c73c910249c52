/*
 * Lists task reason types: COD_REJECT carries its own name as its value, while COMMMON carries
 * null.
 */
package com.quavivik.services.driver.domain.task.entity

enum class ReasonType(val value: String?) {
    COD_REJECT("COD_REJECT"),
    COMMMON(null)
}
