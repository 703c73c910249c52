package com.quavivik.services.driver.data.reschedule.entity

import androidx.annotation.Keep

import b8.c_2

/**
 * Kept so shrinking leaves these members in place for reflective access.
 */
@Keep
data class RescheduleReasonListResponse(

    @field:c_2("data")
    var data: List<RescheduleReasonResponse>

)
