/*
 * Carries a token, a new PIN, its confirmation and a request type, each serialized by Gson under
 * its own snake_case JSON key.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdatePinRequest(

    @SerializedName("token")
    var token: String,

    @SerializedName("pin_number")
    var pinNumber: String,

    @SerializedName("pin_number_confirm")
    var pinNumberConfirm: String,

    @SerializedName("request_type")
    var requestType: String
)
