package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A cash-on-delivery payment that the server reports as paid: the task it settles. */
@Parcelize
data class PaidCodNotifModel(val taskId: Long) : Parcelable
