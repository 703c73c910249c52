/*
 * Converts shuttle responses into DropOffShuttle models by copying location and naming fields and
 * adding a distance from the device's current location. Nested cycle and contact-person lists go
 * through two small nested mappers. The location is read each time mapItem runs, so mapping the
 * same response twice can give different distances if the device has moved.
 */
package app.mapper

import android.content.Context
import com.quavivik.services.driver.data.dropoff.entity.ContactPersonResponse
import app.dropoff.data2.DropOffShuttleResponse
import com.quavivik.services.driver.data.dropoff.entity.ShuttleCycleResponse
import app.extensions.dashIfBlank
import app.mapping.AbstractMapper
import app.util2.LocationHelper
import app.util2.MapNavigator
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle

class DropOffShuttleMapper(
    private val context: Context
) : AbstractMapper<DropOffShuttleResponse, DropOffShuttle>() {

    override fun mapItem(oldItem: DropOffShuttleResponse): DropOffShuttle {
        // Straight-line distance in kilometres to one location fix. With no current location no
        // distance is measured, and it stays 0.
        val location = LocationHelper.getCurrentLocation()
        // distanceMeters gives metres, and dividing by 1000 turns that into kilometres: 2,350 m
        // becomes 2.35. The shuttle is the start point and the device is the end point.
        val distance = if (location == null) 0F else MapNavigator.distanceMeters(
            startLatitude = oldItem.latitude,
            startLongitude = oldItem.longitude,
            endLatitude = location.latitude,
            endLongitude = location.longitude
        ) / 1000

        // When the response has no combined name and region, nameAndRegion falls back to
        // dashIfBlank applied to an empty string, the same helper the payroll mapper uses for
        // blank text.
        return DropOffShuttle(
            id = oldItem.id,
            name = oldItem.name,
            address = oldItem.address,
            mapUrl = oldItem.mapUrl,
            region = oldItem.region,
            nameAndRegion = oldItem.shuttleNameAndRegion ?: dashIfBlank(""),
            latitude = oldItem.latitude,
            longitude = oldItem.longitude,
            distance = distance,
            cycle = ShuttleCycleMapper.mapAll(oldItem.shuttleCycle),
            pic = ContactPersonMapper.mapAll(oldItem.shuttlePic)
        )
    }

    /**
     * Copies each cycle's start and end times as received, with no parsing and no check that the
     * end comes after the start.
     */
    object ShuttleCycleMapper : AbstractMapper<ShuttleCycleResponse, DropOffShuttle.ShuttleCycle>() {

        override fun mapItem(oldItem: ShuttleCycleResponse): DropOffShuttle.ShuttleCycle {
            return DropOffShuttle.ShuttleCycle(
                startAt = oldItem.startAt,
                endAt = oldItem.endAt
            )
        }

    }

    /**
     * Renames picName and picPhoneNumber to name and phoneNumber; the phone number is passed
     * through without any formatting.
     */
    object ContactPersonMapper : AbstractMapper<ContactPersonResponse, DropOffShuttle.ContactPerson>() {

        override fun mapItem(oldItem: ContactPersonResponse): DropOffShuttle.ContactPerson {
            return DropOffShuttle.ContactPerson(
                name = oldItem.picName,
                phoneNumber = oldItem.picPhoneNumber
            )
        }

    }

}
