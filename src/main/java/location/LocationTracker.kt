/*
 * Requests location updates from both the platform GPS provider and the fused provider, and sends
 * each fix to one onUpdateLocation callback. Failures become LocationError values posted to an
 * optional LiveData. Callers configure it through the chained setters, and setLocationRequest must
 * come before start because locationRequest is lateinit. start clears earlier registrations, then
 * runs an asynchronous settings check and requests updates without waiting for that check's
 * result. When a PendingIntent is set, fused updates go to it instead of the callback, and
 * removeUpdates follows the same choice.
 */
package location

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.util2.DeviceStateChecker
import app.util2.LocationHelper
import app.util2.PermissionUtil
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.quavivik.services.driver.R
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class LocationTracker(private val context: Context) {
    /**
     * Both clients are created on first use, so building a tracker makes no Play services call.
     */
    private val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val settingsClient by lazy {
        LocationServices.getSettingsClient(context)
    }

    /**
     * Reading this before setLocationRequest throws UninitializedPropertyAccessException; for
     * example, calling start first fails.
     */
    private lateinit var locationRequest: LocationRequest

    /**
     * While this is null, every failure is dropped; posts use postValue, so they may come from any
     * thread.
     */
    private var errorLiveData: MutableLiveData<LocationError>? = null

    private var pendingIntent: PendingIntent? = null

    /**
     * The default is a no-op, so fixes that arrive before setOnUpdateLocation are discarded.
     */
    private var onUpdateLocation: (Location) -> Unit = {}

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Only the batch's lastLocation is used, and a null one is ignored.
            result.lastLocation?.let {
                // Fused fixes must pass this coordinate check; GPS listener fixes are forwarded
                // without it.
                if (LocationHelper.isValidCoordinate(it.latitude, it.longitude)) {
                    onUpdateLocation(it)
                }
            }
        }
    }

    private fun checkSettingsAndRequest() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        val locationSettingsRequest = builder.build()
        // This result only feeds errorLiveData, while requestLocation below runs at once, so
        // updates are requested even when the settings check later fails.
        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnFailureListener { e ->
                val error = LocationError(LocationError.ErrorType.NORMAL_EXCEPTION).apply {
                    setMessage(e.message)
                }
                (e as? com.google.android.gms.common.api.ApiException)?.let { apiException ->
                    when (apiException.statusCode) {
                        // Only code 6 carrying a ResolvableApiException becomes resolvable; every other failure
                        // stays NORMAL_EXCEPTION with the exception message.
                        6 -> {
                            if (e is com.google.android.gms.common.api.ResolvableApiException) {
                                error.apply {
                                    setStatus(LocationError.ErrorType.RESOLVABLE_API_EXCEPTION)
                                    setResolvable(e)
                                }
                            }
                        }
                    }
                }

                errorLiveData?.postValue(error)
            }
        requestLocation()
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            onUpdateLocation(location)
        }

        override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    private fun requestLegacyUpdates() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider needs fine permission; without it, an error is posted and no
        // GPS listener is registered.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            errorLiveData?.let {
                val error = LocationError(LocationError.ErrorType.NORMAL_EXCEPTION).apply {
                    setMessage(context.getString(R.string.request_location_permission))
                }
                it.postValue(error)
            }
            return
        }
        // GPS fixes are limited to at most one about every 1000 ms and to moves of at least 1
        // metre; locationRequest does not apply here.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, 1000, 1f, locationListener)
    }

    private fun requestLocation() {
        // GPS updates from the platform run alongside the fused provider updates
        requestLegacyUpdates()
        // Fused updates need fine permission: with only coarse granted, no GPS updates run and
        // an error is posted here.
        if (!PermissionUtil.instance.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            errorLiveData?.let {
                val error = LocationError(LocationError.ErrorType.NORMAL_EXCEPTION).apply {
                    setMessage(context.getString(R.string.request_location_permission))
                }
                it.postValue(error)
            }
            return
        }
        // With location turned off on the device, the same permission message is posted and no
        // fused request is made, while the GPS request made above stays registered.
        if (!DeviceStateChecker.instance.isLocationEnabled(context)) {
            errorLiveData?.let {
                val error = LocationError(LocationError.ErrorType.NORMAL_EXCEPTION).apply {
                    setMessage(context.getString(R.string.request_location_permission))
                }
                it.postValue(error)
            }
            return
        }
        // result is non-null exactly when a PendingIntent is set, so the callback below is
        // registered only without one.
        val result = pendingIntent?.let { locationClient.requestLocationUpdates(locationRequest, it) }
        if (result != null) return
        // Callback results are delivered on the calling thread's looper.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
    }

    /**
     * Passing null detaches error reporting.
     */
    fun setErrorLiveData(errorLiveData: MutableLiveData<LocationError>?): LocationTracker {
        this.errorLiveData = errorLiveData
        return this
    }

    fun setPendingIntent(pendingIntent: PendingIntent): LocationTracker {
        this.pendingIntent = pendingIntent
        return this
    }

    /**
     * This shares the instance lock with start; the other setters and removeUpdates take no lock.
     */
    @Synchronized fun setOnUpdateLocation(onUpdateLocation: (Location) -> Unit): LocationTracker {
        this.onUpdateLocation = onUpdateLocation
        return this
    }

    @Synchronized fun start(): LocationTracker {
        // Clearing first keeps repeated start calls from stacking duplicate GPS and fused
        // registrations.
        removeUpdates()
        checkSettingsAndRequest()
        return this
    }

    /**
     * Mirrors requestLocation: removes the GPS listener, and the pending intent's updates when one
     * is set, otherwise the callback.
     */
    fun removeUpdates() {
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
        val result = pendingIntent?.run { locationClient.removeLocationUpdates(this) }
        if (result == null) {
            locationClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * This request drives both the settings check and the fused updates.
     */
    fun setLocationRequest(locationRequest: LocationRequest): LocationTracker {
        this.locationRequest = locationRequest
        return this
    }
}
