/*
 * Wraps the list of reschedule reasons that Gson reads from the response's data key.
 */
package com.quavivik.services.driver.data.reschedule.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RescheduleReasonListResponse(

    @field:SerializedName("data")
    var data: List<RescheduleReasonResponse>

)
