package utils

import android.content.Context
import android.location.Geocoder
import java.util.Locale

/**
 * The street address at a coordinate, as the device's geocoder gives it; empty when the geocoder
 * has none or fails.
 */
object AddressResolver {

    @Suppress("DEPRECATION")
    fun getAddress(latitude: Double, longitude: Double, context: Context): String = try {
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            ?.firstOrNull()?.getAddressLine(0).orEmpty()
    } catch (e: Exception) {
        ""
    }
}
