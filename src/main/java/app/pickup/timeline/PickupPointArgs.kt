package app.pickup.timeline

import android.os.Bundle

/**
 * The argument of the points detail screen (pickup_point_navigation): the date whose pickups it shows.
 */
data class PickupPointArgs(val month: String) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickupPointArgs = PickupPointArgs(bundle.getString("month").orEmpty())
    }
}
