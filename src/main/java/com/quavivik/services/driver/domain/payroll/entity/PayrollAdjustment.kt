/*
 * Holds commission adjustments for delivery, pickup and COD, any of which may be absent, plus a
 * total commission, and makes them Parcelable so they can be passed in Android bundles and
 * intents. Each nested Adjustment writes its three amounts and a flag. The outer object puts an
 * int presence marker before every optional Adjustment, and reading must follow the writing order
 * because a Parcel carries no field names.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable

data class PayrollAdjustment(
    val commissionDelivery: Adjustment? = null,
    val commissionPickup: Adjustment? = null,
    val commissionCod: Adjustment? = null,
    val totalCommission: Long
) : Parcelable {
    data class Adjustment(
        val amountPerWork: Long,
        val totalAmountPerWork: Long,
        val adjustmentAmount: Long,
        val isAdjustment: Boolean,
    ) : Parcelable {
        /**
         * Reads the values in exactly the order writeToParcel writes them, and the flag comes back
         * true for any nonzero int.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(amountPerWork)
            parcel.writeLong(totalAmountPerWork)
            parcel.writeLong(adjustmentAmount)
            parcel.writeInt(if (isAdjustment) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Adjustment> {
            override fun createFromParcel(parcel: Parcel): Adjustment = Adjustment(parcel)
            override fun newArray(size: Int): Array<Adjustment?> = arrayOfNulls(size)
        }
    }

    /**
     * An int comes before each nullable field: 0 means null, and anything else means an Adjustment
     * follows. totalCommission is read last.
     */
    constructor(parcel: Parcel) : this(
        commissionDelivery = parcel.let { if (it.readInt() == 0) null else Adjustment.CREATOR.createFromParcel(it) },
        commissionPickup = parcel.let { if (it.readInt() == 0) null else Adjustment.CREATOR.createFromParcel(it) },
        commissionCod = if (parcel.readInt() != 0) Adjustment.CREATOR.createFromParcel(parcel) else null,
        totalCommission = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: with only pickup set, the parcel holds 0, then 1 and pickup's four values, then
        // 0, then totalCommission.
        commissionDelivery?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        commissionPickup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        commissionCod?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeLong(totalCommission)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PayrollAdjustment> {
        override fun createFromParcel(parcel: Parcel): PayrollAdjustment = PayrollAdjustment(parcel)
        override fun newArray(size: Int): Array<PayrollAdjustment?> = arrayOfNulls(size)
    }
}
