package app.mapper

import android.content.Context
import app.dropoff.data2.ContactPersonItem
import app.dropoff.data2.DropOffShuttleResponse
import app.dropoff.data2.ShuttleCycle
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
        val distance = MapNavigator.instance.distanceMeters(
            startLat = oldItem.latitude,
            startLng = oldItem.longitude,
            finishLat = LocationHelper.getCurrentLocation()?.latitude ?: 0.0,
            finishLng = LocationHelper.getCurrentLocation()?.longitude ?: 0.0
        ) / 1000

        return DropOffShuttle(
            shuttleId = oldItem.shuttleId,
            shuttleName = oldItem.shuttleName,
            shuttleAddress = oldItem.shuttleAddress,
            shuttleMapUrl = oldItem.shuttleMapUrl,
            shuttleRegion = oldItem.shuttleRegion,
            shuttleNameAndRegion = oldItem.shuttleNameAndRegion ?: dashIfBlank(""),
            latitude = oldItem.latitude,
            longitude = oldItem.longitude,
            distance = distance,
            shuttleCycle = ShuttleCycleMapper.mapAll(oldItem.shuttleCycle),
            contactPerson = ContactPersonMapper.mapAll(oldItem.shuttlePic)
        )
    }

    /**
     * Maps each shuttle cycle one to one, keeping list order.
     */
    object ShuttleCycleMapper : AbstractMapper<ShuttleCycle, DropOffShuttle.ShuttleCycle>() {

        override fun mapItem(oldItem: ShuttleCycle): DropOffShuttle.ShuttleCycle {
            return DropOffShuttle.ShuttleCycle(
                cycleName = oldItem.cycleName,
                cycleId = oldItem.cycleId
            )
        }

    }

    /**
     * Maps each contact person one to one, keeping list order.
     */
    object ContactPersonMapper : AbstractMapper<ContactPersonItem, DropOffShuttle.ContactPerson>() {

        override fun mapItem(oldItem: ContactPersonItem): DropOffShuttle.ContactPerson {
            return DropOffShuttle.ContactPerson(
                name = oldItem.name,
                phone = oldItem.phone
            )
        }

    }

}
