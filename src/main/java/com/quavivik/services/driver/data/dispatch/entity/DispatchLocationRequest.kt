/*
 * Request body holding a latitude, a longitude and a dispatchSource string, each written under its
 * @SerializedName key, with defaults of 0.0, 0.0 and empty.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DispatchLocationRequest(
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("dispatchSource")
    var dispatchSource: String = ""
)
