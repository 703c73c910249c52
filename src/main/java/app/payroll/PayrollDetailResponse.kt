/*
 * Maps one payroll task's detail record from JSON through Gson's SerializedName keys. The record
 * includes a nested list of Income entries and has its own string form.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

/**
 * Data class equality, hashCode and copy cover all nineteen constructor properties, including the
 * income list, which is compared element by element.
 */
data class PayrollDetailResponse (

    @SerializedName("task_type")
    val taskType: String,

    @SerializedName("status_id")
    val statusId: String,

    @SerializedName("shipment_id")
    val shipmentId: String,

    @SerializedName("package_id")
    val packageId: String,

    @SerializedName("booking_id")
    val bookingId: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("time")
    val time: String ,

    @SerializedName("is_adjustment")
    val isAdjustment: Boolean ,

    @SerializedName("reason_adjustment")
    val reasonAdjustment: String  ,

    @SerializedName("is_cod")
    val isCod: Boolean ,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("amount")
    val amount: Double ,

    @SerializedName("income")
    val income: List<Income>,

    @SerializedName("sender_name")
    val senderName: String ,

    @SerializedName("address")
    val address: String,

    @SerializedName("receiver_name")
    val receiverName: String ,

    @SerializedName("receiver_parcel")
    val receiverParcel: String ,

    @SerializedName("relation")
    val relation: String ,

    @SerializedName("notes")
    val notes: String
){

    /**
     * One income line within a task detail. Each of its four numbers, info included, is read as a
     * Double, so a JSON value of 5 arrives as 5.0.
     */
    data class Income (

        @SerializedName("weight")
        val weight: Double,

        @SerializedName("commission")
        val commission: Double,

        @SerializedName("amount")
        val amount: Double,

        @SerializedName("info")
        val info: Double,
    )

        /**
         * Lists all nineteen properties. The income list is printed through Income's generated
         * toString, so each entry appears as Income(weight=..., commission=..., amount=...,
         * info=...).
         */
        override fun toString(): String {
            return "PayrollDetailResponse(taskType=$taskType, statusId=$statusId, shipmentId=$shipmentId, packageId=$packageId, bookingId=$bookingId, createAt=$createdAt, time=$time, isAdjustment=$isAdjustment, reasonAdjustment=$reasonAdjustment, isCod=$isCod, quantity=$quantity, amount=$amount, income=$income, senderName=$senderName, address=$address, receiverName=$receiverName, receiverParcel=$receiverParcel, relation=$relation, notes=$notes)"
        }

}
