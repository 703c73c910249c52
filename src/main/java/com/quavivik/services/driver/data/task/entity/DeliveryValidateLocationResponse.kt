/*
 * Gson result of the location check; realLocation is typed Any, so Gson fills it with a map, list,
 * Double or String, matching the JSON.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class DeliveryValidateLocationResponse(
    @SerializedName("is_valid_location")
    var isLocationValid: Boolean = false,
    @SerializedName("message")
    var message: String,
    @SerializedName("real_location")
    var realLocation: Any
)
