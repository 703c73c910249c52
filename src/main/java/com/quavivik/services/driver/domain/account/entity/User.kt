package com.quavivik.services.driver.domain.account.entity

import android.os.Parcel
import android.os.Parcelable

data class User (

    val courierId: Long
) : Parcelable {

    var bankAccount: String? = null

    var bankAccountName: String? = null

    var bankId: String? = null

    var bankName: String? = null

    var courierTypeValid: String?= null

    var isPinSet: Boolean? = null

    var origin: String? = null

    var fullName: String? = null

    var phoneNumber: String? = null

    var picture: String? = null

    var role: String? = null

    var vehiclePlate: String? = null

    var vehicleType: String? = null

    var courierStatus: String? = null

    var courierType: String? = null

    var isOnDuty: Boolean? = null

    /**
     * Unlike the other flags, this one is non-null and defaults to false.
     */
    var isAutoPickUp: Boolean = false

    // parcelable
    constructor(parcel: Parcel) : this(parcel.readLong())

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Only courierId is written, so a User rebuilt from a parcel keeps every other property at
        // its default: null, or false for isAutoPickUp.
        parcel.writeLong(courierId)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isKVP(): Boolean {
        // A null courierTypeValid never matches, so this returns false until the field is set.
        return courierTypeValid == CourierType.KVP.value
    }

    companion object {
        const val TABLE_NAME = "User"
        const val COLUMN_ID = "courierId"
        const val COLUMN_ORIGIN = "origin"
        const val COLUMN_PHONE_NUMBER = "phoneNumber"
        const val COLUMN_BANK_ACCOUNT = "bankAccount"
        const val COLUMN_BANK_ACCOUNT_NAME = "bankAccountName"
        const val COLUMN_BANK_ID = "bankId"
        const val COLUMN_BANK_NAME = "bankName"
        const val COLUMN_COURIER_TYPE_VALID = "courierTypeValid"
        const val COLUMN_IS_PIN_SET = "isPinSet"
        const val COLUMN_IS_AUTO_PICK_UP = "isAutoPickUp"

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(parcel)

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
