/*
 * Maps a payroll filter reply: a date range and a flag named multi_date.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class FilterPayrollResponse(
    @SerializedName("date_from")
    val dateFrom: String,
    @SerializedName("date_to")
    val dateTo: String,
    @SerializedName("multi_date")
    val multiDate: Boolean
)
