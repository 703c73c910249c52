package app.payroll

import c8.c_2

/**
 * Dates stay raw strings; nothing here parses or checks their format.
 */
data class FilterPayrollResponse(
    @c_2("date_from")
    val dateFrom: String,
    @c_2("date_to")
    val dateTo: String,
    @c_2("multi_date")
    val multiDate: Boolean
)
