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
        // Straight-line distance divided by 1000. With no current location, 0.0/0.0 is used, so
        // the distance is measured to that point. getCurrentLocation() is called twice and may
        // return different fixes.
        val distance = MapNavigator.distanceMeters(
            startLatitude = oldItem.latitude,
            startLongitude = oldItem.longitude,
            endLatitude = LocationHelper.getCurrentLocation()?.latitude ?: 0.0,
            endLongitude = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
        ) / 1000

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
     * Maps each shuttle cycle one to one, keeping list order.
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
     * Maps each contact person one to one, keeping list order.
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
