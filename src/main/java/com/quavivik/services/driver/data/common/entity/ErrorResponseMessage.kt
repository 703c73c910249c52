/*
 * Nested error message fields; each nullable String stays null when its JSON key is absent.
 */
package com.quavivik.services.driver.data.common.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ErrorResponseMessage(
    @SerializedName("en")
    var en: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("exp_duration")
    var expDuration: String? = null
)
