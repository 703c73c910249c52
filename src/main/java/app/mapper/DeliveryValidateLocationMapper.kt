/*
 * Maps a delivery location-check response into the flat DeliveryValidateLocation domain object.
 * The validity flag and message are copied as they are, and the latitude and longitude are read
 * from the re-parsed realLocation.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationResponse
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationRequest.LocationRequest
import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation

object DeliveryValidateLocationMapper :
    AbstractMapper<DeliveryValidateLocationResponse, DeliveryValidateLocation>() {

    /**
     * Gson builds and parses the intermediate JSON for realLocation, with a new instance on each
     * call.
     */
    private fun <T> fromJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)

    override fun mapItem(oldItem: DeliveryValidateLocationResponse): DeliveryValidateLocation {
        // realLocation is written to JSON and read back as LocationRequest, so its coordinates can be
        // lifted into the flat domain fields.
        val realLocation: LocationRequest =
            fromJson(Gson().toJson(oldItem.realLocation), LocationRequest::class.java)
        // isLocationValid is renamed to isValidateLocation, and only the coordinates are taken
        // from realLocation.
        return DeliveryValidateLocation(
            isValidateLocation = oldItem.isLocationValid,
            message = oldItem.message,
            latitude = realLocation.latitude,
            longitude = realLocation.longitude
        )
    }
}
