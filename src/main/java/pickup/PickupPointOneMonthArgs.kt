package pickup

import android.os.Bundle

/**
 * The argument of the one-month points screen (pickup_point_navigation): the month's date.
 */
data class PickupPointOneMonthArgs(val date: String) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickupPointOneMonthArgs = PickupPointOneMonthArgs(bundle.getString("date").orEmpty())
    }
}
