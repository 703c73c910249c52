package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * quantity defaults to zero, while personName has no default and must be given.
 */
@Keep
data class ConfirmRequest(
    @c_2("quantity")
    var quantity: Int = 0,
    @c_2("person_name")
    var personName: String
)
