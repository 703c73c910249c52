/*
 * Error body with a numeric id, -1 when the key is absent, and an optional nested message object.
 */
package com.quavivik.services.driver.data.common.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ErrorResponse(
    @SerializedName("error_id")
    var errorId: Int = -1,
    @SerializedName("message")
    var message: ErrorResponseMessage? = null
)
