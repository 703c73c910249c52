/*
 * Holds a courier's account profile and lets it travel between Android components as a Parcelable.
 * Only courierId is a constructor value; every other field is a mutable nullable or defaulted
 * property that callers fill in afterwards. The parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them. The companion supplies table and column name
 * strings plus the CREATOR used to rebuild instances.
 */
package com.quavivik.services.driver.domain.account.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Because only courierId is in the primary constructor, the generated equals, hashCode, toString
 * and copy use courierId alone, so two Users with the same id but different names compare equal,
 * and copy() resets every body property to its default.
 */
data class User (

    val courierId: Long
) : Parcelable {

    var bankAccount: String? = null

    var bankAccountName: String? = null

    var bankId: String? = null

    var bankName: String? = null

    var courierTypeValid: String?= null

    /**
     * A nullable Boolean has three states (null, true, false), so it is parcelled with writeValue
     * rather than as a single byte.
     */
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
     * This is non-null with a false default, so one byte is enough to parcel it.
     */
    var isAutoPickUp: Boolean = false

    // parcelable
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        // courierId has already been read through the this(...) delegation, so the body reads the
        // rest; if this order drifts from writeToParcel, values shift into the wrong fields.
        bankAccount = parcel.readString()
        bankAccountName = parcel.readString()
        bankId = parcel.readString()
        bankName = parcel.readString()
        courierTypeValid = parcel.readString()
        // readValue gives back null when null was written, which is why the cast is to Boolean?
        // and not Boolean.
        isPinSet = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        origin = parcel.readString()
        fullName = parcel.readString()
        phoneNumber = parcel.readString()
        picture = parcel.readString()
        role = parcel.readString()
        vehiclePlate = parcel.readString()
        vehicleType = parcel.readString()
        courierStatus = parcel.readString()
        courierType = parcel.readString()
        isOnDuty = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isAutoPickUp = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Every property is written, in the same order the parcel constructor reads them back.
        parcel.writeLong(courierId)
        parcel.writeString(bankAccount)
        parcel.writeString(bankAccountName)
        parcel.writeString(bankId)
        parcel.writeString(bankName)
        parcel.writeString(courierTypeValid)
        parcel.writeValue(isPinSet)
        parcel.writeString(origin)
        parcel.writeString(fullName)
        parcel.writeString(phoneNumber)
        parcel.writeString(picture)
        parcel.writeString(role)
        parcel.writeString(vehiclePlate)
        parcel.writeString(vehicleType)
        parcel.writeString(courierStatus)
        parcel.writeString(courierType)
        parcel.writeValue(isOnDuty)
        // This writes 1 for true and 0 for false; the reader treats any non-zero byte as true.
        parcel.writeByte(if (isAutoPickUp) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true only when courierTypeValid equals CourierType.KVP.value; the field courierType
     * is not consulted.
     */
    fun isKVP(): Boolean {
        return courierTypeValid == CourierType.KVP.value
    }

    companion object {
        /**
         * Column constants exist for only some of the properties.
         */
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
