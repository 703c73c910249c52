package app.payroll

import android.os.Parcelable
import c8.c_2
import kotlinx.parcelize.Parcelize

/**
 * canWithdraw is var, so it can change after parsing.
 */
@Parcelize
data class CanWithdrawResponse(
        @c_2("can_withdraw")
        var canWithdraw: Boolean) : Parcelable
