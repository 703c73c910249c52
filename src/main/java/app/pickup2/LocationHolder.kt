/*
 * Process-wide holder of one mutable, nullable Location, reached through a single shared instance.
 */
package app.pickup2

import android.location.Location

class LocationHolder private constructor() {
    companion object {
        private var instance = LocationHolder()

        fun getInstance(): LocationHolder {
            return instance
        }
    }

    var location: Location? = null
}
