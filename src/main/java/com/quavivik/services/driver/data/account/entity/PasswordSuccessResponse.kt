package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * success is nullable, so null stays distinct from false and needs its own check.
 */
@Keep
data class PasswordSuccessResponse(
    @field:c_2("success")
    var success: Boolean? = null
)
