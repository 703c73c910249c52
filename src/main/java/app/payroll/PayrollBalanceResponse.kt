/*
 * Holds a courier's payroll balance parsed by Gson from JSON, where isActive may be null.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class PayrollBalanceResponse(

    @SerializedName("courier_id")
    val courierId: Long,

    @SerializedName("amount")
    val amount: Long,

    @SerializedName("is_active")
    val isActive: Boolean?,

    )
