/*
 * Forwards a location from a location-update broadcast to DispatchLocationService through its
 * binder, tagged as an interval update. This happens only when the service's static check reports
 * that it is receiving updates.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.quavivik.services.driver.service.location.DispatchLocationService

class UpdateLocationReceiver : BroadcastReceiver() {
    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        if ("com.quavivik.services.driver.ACTION_PUSH_LOCATION_TO_SERVICE" == intent.action) {
            val result: LocationResult? = LocationResult.extractResult(intent)
            if (result != null && DispatchLocationService.isReceivingLocationUpdates()) {
                // peekService returns the binder of a service that is already bound and never
                // starts it. When it returns null or another binder type, the cast gives null and
                // the location is dropped.
                val binder = peekService(
                    context,
                    Intent(
                        context,
                        DispatchLocationService::class.java
                    )
                )
                val dispatchLocationService = binder as? DispatchLocationService.DispatchLocationBinder
                // lastLocation is null when the result holds no locations.
                val location = result.lastLocation
                if (location != null && dispatchLocationService != null) {
                    dispatchLocationService.onDispatchLocation(
                        location,
                        "Interval"
                    )
                }
            }
        }
    }
}
