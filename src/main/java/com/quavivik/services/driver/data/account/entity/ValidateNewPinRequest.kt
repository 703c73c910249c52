/*
 * Holds a single PIN string that Gson writes under the pin_number JSON key.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateNewPinRequest(

    @SerializedName("pin_number")
    var pinNumber: String
)
