/*
 * Gson-mapped date range with a multi_date flag, where both dates stay as raw strings with no
 * parsing or checks here.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterPayrollResponse(
    @field:SerializedName("date_from")
    var dateFrom: String,
    @field:SerializedName("date_to")
    var dateTo: String,
    @field:SerializedName("multi_date")
    var multiDate: Boolean
)
