/*
 * Success flag plus message identifier, left as false and an empty string when their keys are
 * absent.
 */
package com.quavivik.services.driver.data.common.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SuccessWithMessageResponse(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("message_id")
    var messageId: String = ""
)
