/*
 * Wraps the withdraw config reply: a success flag and the WithdrawConfigResponse payload.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class WithdrawConfigDataResponse(

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("data")
    val data: WithdrawConfigResponse
)
