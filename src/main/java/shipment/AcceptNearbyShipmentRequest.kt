/*
 * Carries the body for accepting a nearby shipment: Gson writes each field under its
 * @SerializedName key, and every field has a default, so an instance can be created empty and then
 * filled by the setters.
 */
package shipment

import com.google.gson.annotations.SerializedName

data class AcceptNearbyShipmentRequest(
    @SerializedName("shipment_id") private var shipmentId: String = "",
    @SerializedName("group_id") private var groupId: String = "",
    @SerializedName("latitude") private var latitude: Double = 0.0,
    @SerializedName("longitude") private var longitude: Double = 0.0
) {

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun setShipmentId(shipmentId: String) {
        this.shipmentId = shipmentId
    }
}
