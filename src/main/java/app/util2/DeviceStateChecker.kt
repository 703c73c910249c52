/*
 * Answers yes/no questions about device state by asking Android system services on every call: the
 * location providers, whether notifications are allowed, whether the screen is interactive, and
 * the importance of this app's process. Nothing is cached, so each answer reflects the moment of
 * the call. Several members only forward to others under a second name.
 */
package app.util2

import android.app.ActivityManager
import android.content.Context
import android.location.LocationManager
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat

/**
 * Questions about the phone's state that the services and screens ask before they act.
 */
object DeviceStateChecker {

    /**
     * Returns the object itself, for callers that reach it through an instance accessor.
     */
    val instance: DeviceStateChecker
        get() = this

    fun isGpsEnabled(context: Context): Boolean =
        locationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER)

    fun isNetworkLocationEnabled(context: Context): Boolean =
        locationManager(context).isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /**
     * Here "network" means the network location provider, not data connectivity.
     */
    fun isNetworkEnabled(context: Context): Boolean = isNetworkLocationEnabled(context)

    /**
     * One provider is enough, so a phone with GPS off but network location on still counts as
     * enabled.
     */
    fun isLocationEnabled(context: Context): Boolean =
        isGpsEnabled(context) || isNetworkLocationEnabled(context)

    /** High accuracy needs both the GPS and the network provider. */
    fun isHighAccuracyEnabled(context: Context): Boolean =
        isGpsEnabled(context) && isNetworkLocationEnabled(context)

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * The screen is on and ready for interaction; a dozing or screen-off phone gives false.
     */
    fun isDeviceActive(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    fun isAppInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The process list can be null, so orEmpty turns that into false rather than a crash.
        return manager.runningAppProcesses.orEmpty().any {
            // Only the process named exactly after the package counts, so a separately named
            // process of the app is not matched.
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    fun isAppOpen(context: Context): Boolean = isAppInForeground(context)

    private fun locationManager(context: Context) =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
