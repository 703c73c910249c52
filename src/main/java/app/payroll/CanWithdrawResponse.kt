/*
 * Wraps the single can_withdraw flag of a reply so that it can be passed on as a Parcelable.
 */
package app.payroll

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CanWithdrawResponse(
        @SerializedName("can_withdraw")
        var canWithdraw: Boolean) : Parcelable
