package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * Both fields are non-null with no defaults, so callers must supply them.
 */
@Keep
data class ContactPersonResponse(
    @c_2("pic_name")
    val picName: String,
    @c_2("pic_phone_number")
    val picPhoneNumber: String
)
