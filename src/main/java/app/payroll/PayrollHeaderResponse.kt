/*
 * Carries a payroll summary parsed by Gson: the total amount, the counts of finished work,
 * deliveries and pickups, and the filter object returned with them.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class PayrollHeaderResponse(

    @SerializedName("total_amount")
    val totalAmount: Long,

    @SerializedName("finished_work")
    val finishedWork: Int,

    @SerializedName("total_delivery")
    val totalDelivery: Int,

    @SerializedName("total_pickup")
    val totalPickup: Int,

    @SerializedName("filter")
    val filter: FilterPayrollResponse
)
