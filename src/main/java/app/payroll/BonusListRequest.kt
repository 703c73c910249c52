/*
 * Holds the date range, time zone and paging values for a bonus list query.
 */
package app.payroll

import java.io.Serializable

data class BonusListRequest(
        val dateFrom: String,
        val dateTo: String,
        val timeZone: String,
        val page: Int,
        val perPage: Int
) : Serializable
