package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * Password and confirmation are sent as given; nothing in this class compares them.
 */
@Keep
data class ResetPasswordRequest(
    @field:c_2("token")
    var token: String,

    @field:c_2("phone_number")
    var phoneNumber: String,

    @field:c_2("password_confirm")
    var passwordConfirm: String,

    @field:c_2("password")
    var password: String
)
