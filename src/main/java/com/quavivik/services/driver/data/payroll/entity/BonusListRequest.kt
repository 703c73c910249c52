/*
 * Carries the date range, time zone and page settings for a bonus list query.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BonusListRequest(
    val dateFrom: String,
    val dateTo: String,
    val timeZone: String,
    val page: Int,
    val perPage: Int
) : Serializable
