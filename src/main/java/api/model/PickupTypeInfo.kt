package api.model

import com.google.gson.annotations.SerializedName

/**
 * The product types of a shipment offered for pickup (GET shipment/pickup/type/{shipmentId}).
 */
data class PickupTypeInfo(
    @SerializedName("types")
    val types: List<String>
)
