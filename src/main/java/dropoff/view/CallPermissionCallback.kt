package dropoff.view

import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleDetailActivity

import java.lang.ref.WeakReference

import wq.a_2

internal class CallPermissionCallback(target: DropOffShuttleDetailActivity, number: String) : a_2 {

    /**
     * A weak reference keeps a pending callback from holding the activity alive.
     */
    private val activityRef = WeakReference(target)
    private val phoneNumber = number

    override fun a() {
        // If the activity is gone, the dial is skipped.
        val receiver = activityRef.get() ?: return
        receiver.dial(phoneNumber)
    }
}
