/*
 * Checks under Robolectric that a started LocationTracker passes a GPS fix, simulated on the
 * shadow LocationManager, to the callback given to setOnUpdateLocation. Permission and provider
 * are set up before start, the fix is posted after it, and the main looper is drained before the
 * check.
 */
package location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Location push: the tracker hands each valid fix to its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationTrackerTest {
    @Test
    fun aGpsFixReachesTheListener() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fixes = mutableListOf<Location>()
        LocationTracker(context)
            .setLocationRequest(LocationRequest.create().setInterval(1000))
            .setOnUpdateLocation { fixes.add(it) }
            .start()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.2; longitude = 106.8; time = System.currentTimeMillis()
        })
        // Runs the messages queued on the main looper, so a callback posted there has added its
        // fix before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one fix must arrive; a repeated delivery would lengthen the list and fail.
        assertEquals(listOf(-6.2 to 106.8), fixes.map { it.latitude to it.longitude })
    }
}
