/*
 * Reply holding one nullable success flag, which stays null when the JSON has no success key.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PasswordSuccessResponse(
    @field:SerializedName("success")
    var success: Boolean? = null
)
