/*
 * Request body sending a token with pin_number and pin_number_confirm, both PIN values carried as
 * strings rather than numbers.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetupPinRequest(
    @field:SerializedName("token")
    var token: String,

    @field:SerializedName("pin_number")
    var pinNumber: String,

    @field:SerializedName("pin_number_confirm")
    var pinNumberConfirm: String
)
