package app.util2

import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * Keeps the courier's last known location. requestFreshLocation asks the phone's providers again;
 * getCurrentLocation gives what the last request found.
 */
object LocationHelper {

    @get:JvmName("currentLocationValue")
    var currentLocation: Location? = null
        private set

    fun getCurrentLocation(): Location? = currentLocation

    fun requestFreshLocation(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val latest = manager.getProviders(true).mapNotNull { provider ->
            try {
                manager.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
        if (latest != null && isValidCoordinate(latest.latitude, latest.longitude)) {
            currentLocation = latest
        }
        return currentLocation
    }

    /** 0,0 is what an unset location reads as, so it is not a place. */
    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean =
        latitude in -90.0..90.0 && longitude in -180.0..180.0 && !(latitude == 0.0 && longitude == 0.0)
}
