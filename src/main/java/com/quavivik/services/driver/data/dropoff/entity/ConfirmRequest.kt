/*
 * Drop-off confirmation body pairing a quantity, which defaults to 0, with a required person name.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfirmRequest(
    @SerializedName("quantity")
    var quantity: Int = 0,
    @SerializedName("person_name")
    var personName: String
)
