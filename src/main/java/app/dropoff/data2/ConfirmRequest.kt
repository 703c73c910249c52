/*
 * Gson body holding a confirmed quantity and the confirming person's name.
 */
package app.dropoff.data2

import com.google.gson.annotations.SerializedName

data class ConfirmRequest(
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("person_name")
    val personName: String
)
