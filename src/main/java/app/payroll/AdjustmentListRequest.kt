/*
 * Carries a date range, time zone and page position for an adjustment list query.
 */
package app.payroll

import java.io.Serializable

data class AdjustmentListRequest(
        val dateFrom: String,
        val dateTo: String,
        val timeZone: String,
        val page: Int,
        val perPage: Int

) : Serializable
