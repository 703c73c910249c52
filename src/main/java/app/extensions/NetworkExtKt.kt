/*
 * Reports whether the device has an active network, using network capabilities on Android M and
 * later and legacy NetworkInfo types before that.
 */
package app.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

private fun hasActiveNetwork(context: Context): Boolean {

    // A missing connectivity service counts as no network on both paths.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    // Check if the Android version is later or equals Android M.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        if (manager != null) {

            // No active network, or no capabilities for it, yields false.
            val activeNetwork = manager.getNetworkCapabilities(manager.activeNetwork)

            if (activeNetwork != null) {
                // Only Wi-Fi, cellular, Ethernet and Bluetooth transports count as connected;
                // other transports return false.
                if (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                ) {
                    return true
                }
            }

        }

        return false

    } else {

        if (manager != null) {

            val activeNetwork = manager.activeNetworkInfo

            if (activeNetwork != null) {
                // Before M only Wi-Fi and mobile types count, so an Ethernet or Bluetooth network
                // reports false here.
                if (activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                    return true
                }
            }

        }

        return false

    }

}

internal fun Context.isNetworkConnected(): Boolean {
    return hasActiveNetwork(this)
}
