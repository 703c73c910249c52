/*
 * Gson-read user profile whose fields are all optional; because every constructor parameter has a
 * default, Kotlin emits a no-argument constructor, so keys absent from the JSON keep these
 * defaults.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("fullname") val fullname: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("courier_id") val courierId: Long = 0,
    @SerializedName("courier_type") val courierType: String? = null,
    @SerializedName("courier_status") val courierStatus: String? = null,
    @SerializedName("vehicle_type") val vehicleType: String? = null,
    @SerializedName("vehicle_plate") val vehiclePlate: String? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("courier_type_valid") val courierTypeValid: String? = null,
    @SerializedName("is_pin_set") val isPinSet: Boolean = true,
    @SerializedName("bank") val bank: BankResponse? = null,
    @SerializedName("origin") val origin: String? = null
)
