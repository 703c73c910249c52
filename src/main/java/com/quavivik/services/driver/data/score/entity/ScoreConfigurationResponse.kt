/*
 * Wraps the list of score configuration entries read from the JSON key data.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreConfigurationResponse(
    @SerializedName("data") val data: List<ScoreConfigurationDataResponse>
)
