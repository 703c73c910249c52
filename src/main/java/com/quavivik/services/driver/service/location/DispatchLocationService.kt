/*
 * A started and bound service that asks LocationTracker for high-accuracy fixes every 60 seconds,
 * delivered as broadcasts to UpdateLocationReceiver. Code holding the DispatchLocationBinder
 * passes each fix to onDispatchLocation, which sets it on the injected use case and runs it. The
 * companion's flags tell other code whether the service exists and whether tracking has started.
 * The use case is injected in onCreate, which must happen before any binder call uses it.
 */
package com.quavivik.services.driver.service.location

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.quavivik.services.driver.broadcastreceiver.UpdateLocationReceiver
import com.quavivik.services.driver.view.app.App
import dispatch.DispatchHomeDataUseCase
import io.reactivex.disposables.CompositeDisposable
import location.LocationError
import location.LocationTracker
import javax.inject.Inject

/**
 * Runs while the courier is on duty: LocationTracker delivers each fix to UpdateLocationReceiver,
 * which hands it back through the binder, and the fix is pushed to the dispatch server.
 */
class DispatchLocationService : Service() {

    @Inject
    lateinit var dispatchLocationUseCase: DispatchHomeDataUseCase

    private val binder = DispatchLocationBinder()
    private val disposables = CompositeDisposable()
    private val tracker by lazy { LocationTracker(this) }

    inner class DispatchLocationBinder : Binder() {
        fun onLocationError(errors: MutableLiveData<LocationError>) {
            tracker.setErrorLiveData(errors)
        }

        fun onRestartRequested() {
            startTracking()
        }

        fun onDispatchLocation(location: Location, source: String) {
            dispatchLocationUseCase.setLocation(location.latitude, location.longitude, source)
            // Both handlers are empty, so the result and any error are discarded. Keeping the
            // subscription in disposables lets onDestroy dispose a call still in flight.
            disposables.add(dispatchLocationUseCase.execute().subscribe({}, {}))
        }
    }

    override fun onCreate() {
        super.onCreate()
        App.instance.getServiceComponent().injectDispatchLocationService(this)
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startTracking()
        // START_STICKY makes the system recreate the service after it is killed, and the new
        // onStartCommand starts tracking again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun startTracking() {
        val pushIntent = Intent(this, UpdateLocationReceiver::class.java)
            .setAction("com.quavivik.services.driver.ACTION_PUSH_LOCATION_TO_SERVICE")
        // FLAG_MUTABLE lets the location provider add the fix to the broadcast intent. Request
        // code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, including
        // restarts through onRestartRequested, instead of creating another.
        tracker.setLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, INTERVAL_MS).build())
            .setPendingIntent(PendingIntent.getBroadcast(this, 0, pushIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
            .start()
        receivingUpdates = true
    }

    override fun onDestroy() {
        // The flags live in the companion and outlive this instance, so they are reset here before
        // the tracker stops.
        receivingUpdates = false
        isRunning = false
        tracker.removeUpdates()
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val INTERVAL_MS = 60_000L

        var isRunning = false
            private set

        /**
         * Only startTracking sets this and only onDestroy clears it; isReceivingLocationUpdates is
         * the only way to read it.
         */
        private var receivingUpdates = false

        @JvmStatic
        fun isReceivingLocationUpdates(): Boolean = receivingUpdates

        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, DispatchLocationService::class.java))
        }
    }
}
