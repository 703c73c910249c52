/*
 * Wraps the list of guide photo entries that Gson reads from a response's "data" array.
 */
package com.quavivik.services.driver.data.config.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuidePhotosDexListResponse(
    @SerializedName("data")
    var data: List<GuidePhotosDexResponse>
)
