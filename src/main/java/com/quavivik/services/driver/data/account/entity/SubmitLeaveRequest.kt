/*
 * Wraps a list of leave form entries under a single JSON data key.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitLeaveRequest(

    @SerializedName("data")
    var data: List<LeaveFormRequest>
)
