/*
 * One dated payroll list entry, holding that date's total amount.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class PayrollListMultiResponse (

    @SerializedName("total_amount")
    val totalAmount: Long,

    @SerializedName("date")
    val date: String
)
