/*
 * Measures straight-line distance between coordinates and opens directions to a destination. It
 * tries a Google Maps web URL first and the Maps app navigation intent second.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri

object MapNavigator {

    fun distanceMeters(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): Float {
        val results = FloatArray(1)
        Location.distanceBetween(
            startLatitude,
            startLongitude,
            endLatitude,
            endLongitude,
            results
        )
        // Index 0 holds the distance in meters; a longer array would also receive bearings.
        return results[0]
    }

    fun openMaps(
        activity: Activity,
        address: String?,
        lat: Double?,
        lng: Double?
    ) {
        // Coordinates are used only when both are non-null. For example, -6.2 and 106.8 give
        // "-6.2,106.8", which Uri.encode turns into "-6.2%2C106.8". With neither coordinates nor
        // an address, the destination is empty.
        val destination = buildString {
            if (lat != null && lng != null) {
                append(lat)
                append(",")
                append(lng)
            } else {
                append(address ?: "")
            }
        }

        try {
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://www.google.com/maps/dir/?api=1&destination=${Uri.encode(destination)}"
                )
            )
            activity.startActivity(webIntent)
        } catch (e: Exception) {
            // Reached when starting the web intent throws, for example when nothing handles it; an
            // exception here reaches the caller.
            val googleMapsIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=${Uri.encode(destination)}")
            ).apply {
                setPackage("com.google.android.apps.maps")
            }
            activity.startActivity(googleMapsIntent)
        }
    }
}
