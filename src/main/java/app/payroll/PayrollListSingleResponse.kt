/*
 * Describes a single payroll work item from a list response, parsed by Gson, with a hand-written
 * toString.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

/**
 * All money fields here are Long, unlike the Double amounts in PayrollDetailResponse. The JSON key
 * adjustment_amount maps to the property spelled adjustmentAmmount, so renaming the property keeps
 * parsing intact only while the annotation stays.
 */
data class PayrollListSingleResponse (

    @SerializedName("courier_payable_id")
    val courierPayableId: Long,

    @SerializedName("total_amount_per_work")
    val totalAmountPerWork: Long,

    @SerializedName("payroll_type")
    val payrollType: String,

    @SerializedName("status_id")
    val statusId: String,

    @SerializedName("shipment_id")
    val shipmentId: String,

    @SerializedName("kode_booking")
    val kodeBooking: String,

    @SerializedName("package_id")
    val packageId: String,

    @SerializedName("is_cod")
    val isCod: Boolean,

    @SerializedName("time_finish_work")
    val timeFinishWork: String ,

    @SerializedName("is_adjustment")
    val isAdjustment: Boolean,

    @SerializedName("adjustment_amount")
    val adjustmentAmmount: Long,

    @SerializedName("amount_per_work")
    val amountPerWork: Long,

    @SerializedName("product_type")
    val productType: String,

    ){
    /**
     * Prints all thirteen properties in declaration order, in the same form the generated data
     * class toString would produce.
     */
    override fun toString(): String {
        return "PayrollListSingleResponse(courierPayableId=$courierPayableId, totalAmountPerWork=$totalAmountPerWork, payrollType=$payrollType, statusId=$statusId, shipmentId=$shipmentId, kodeBooking=$kodeBooking, packageId=$packageId, isCod=$isCod, timeFinishWork=$timeFinishWork, isAdjustment=$isAdjustment, adjustmentAmmount=$adjustmentAmmount, amountPerWork=$amountPerWork, productType=$productType)"
    }

}
