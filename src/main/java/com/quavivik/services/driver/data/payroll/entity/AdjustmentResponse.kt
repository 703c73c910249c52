/*
 * Parcelable per-work amounts with an adjustment amount and flag, read from JSON by Gson; every
 * field except amountPerWork is var, so holders can change them after parsing.
 */
package com.quavivik.services.driver.data.payroll.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class AdjustmentResponse(
    @SerializedName("amount_per_work")
    val amountPerWork: Long,
    @SerializedName("total_amount_per_work")
    var totalAmountPerWork: Long,
    @SerializedName("adjustment_amount")
    var adjustmentAmount: Long,
    @SerializedName("is_adjustment")
    var isAdjustment: Boolean,
) : Parcelable
