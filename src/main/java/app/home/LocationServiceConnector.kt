/*
 * Starts, binds and stops the location service for one activity and shows the service's location
 * errors. start() launches the service if it is not running and, on the first bind, observes
 * updates with the activity as lifecycle owner, binds with BIND_AUTO_CREATE and schedules a
 * wake-up alarm; once connected, the binder is given the updates LiveData to post errors into.
 * stop() undoes each of these steps and clears the binder state.
 */
package app.home

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.util2.AlarmScheduler
import com.quavivik.services.driver.service.location.DispatchLocationService
import location.LocationError

class LocationServiceConnector(
    private val activity: FragmentActivity,
    showErrorMessages: (message: String) -> Unit
) {

    private var binder: DispatchLocationService.DispatchLocationBinder? = null

    private var isBound = false

    private val updates = MutableLiveData<LocationError>()

    // Shows the message of each location error the bound service posts while the activity is
    // started; observed from the first start until the activity is destroyed.
    private val errorObserver = Observer<LocationError> { error -> error.getMessage()?.let(showErrorMessages) }

    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Only the service's own binder is kept; any other IBinder is ignored.
            if (service is DispatchLocationService.DispatchLocationBinder) {
                binder = service
                isBound = true
                binder?.onLocationError(updates)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only isBound is cleared, so the next start() binds again while binder keeps its old
            // reference.
            isBound = false
        }
    }

    val isServiceRunning
        get() = DispatchLocationService.isRunning

    fun start() {
        val serviceIntent = Intent(activity, DispatchLocationService::class.java)

        if (!isServiceRunning) {
            activity.startService(serviceIntent)
        }
        if (!isBound) {
            updates.observe(activity, errorObserver)
            activity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
            // Set before onServiceConnected arrives, so a second start() neither binds again nor
            // registers the observer twice.
            isBound = true
            AlarmScheduler.scheduleWakeUpAlarm(activity)
        }
    }

    fun stop() {
        val serviceIntent = Intent(activity, DispatchLocationService::class.java)

        // unbindService throws for a connection that is not registered, hence the check.
        if (isBound) {
            activity.unbindService(connection)
        }

        activity.stopService(serviceIntent)
        AlarmScheduler.cancelWakeUpAlarm(activity)

        // Reset so the next start() binds and observes afresh.
        isBound = false
        binder = null
    }

    fun stopLocationUpdates() {
        // Does nothing before the first connection or after stop(), while binder is null.
        binder?.onRestartRequested()
    }
}
