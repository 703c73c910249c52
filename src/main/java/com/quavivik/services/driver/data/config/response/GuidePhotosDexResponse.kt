/*
 * Holds one guide entry parsed by Gson, pairing a reason_id string with a description text and a
 * photo URL.
 */
package com.quavivik.services.driver.data.config.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuidePhotosDexResponse(
    @SerializedName("reason_id")
    val reasonId: String,
    @SerializedName("guide_description")
    var guideDescription: String,
    @SerializedName("guide_photo_url")
    var guidePhotoUrl: String
)
