/*
 * Carries a single history_id value read by Gson, with 0L as its default.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfirmPickUpResponse(
    @SerializedName("history_id")
    var historyId: Long = 0L
)
