package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import json.JsonName

/**
 * Dates stay raw strings; no date format is parsed or checked here.
 */
@Keep
data class FilterPayrollResponse(
    @field:JsonName("date_from")
    var dateFrom: String,
    @field:JsonName("date_to")
    var dateTo: String,
    @field:JsonName("multi_date")
    var multiDate: Boolean
)
