/*
 * Wraps the withdraw check reply: a success flag and its CanWithdrawResponse payload.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class WithdrawCheckResponse(

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("data")
    val data: CanWithdrawResponse

)
