/*
 * Read-only contact person name and phone number, decoded from the pic_name and pic_phone_number
 * JSON keys.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContactPersonResponse(
    @SerializedName("pic_name")
    val picName: String,
    @SerializedName("pic_phone_number")
    val picPhoneNumber: String
)
