package com.quavivik.services.driver.data.reschedule.entity

import androidx.annotation.Keep

import b8.c_2

/**
 * reasonId is an Int here, while RescheduleRequest sends reason_id as a String.
 */
@Keep
data class RescheduleReasonResponse(

    @field:c_2("reason_id")
    val reasonId: Int,

    @field:c_2("reason_code")
    var reasonCode: String,

    @field:c_2("reason_description")
    var reasonDescription: String,

)
