/*
 * Callback that dials a remembered phone number on the shuttle detail activity when it is granted.
 */
package dropoff.view

import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleDetailActivity

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class CallPermissionCallback(target: DropOffShuttleDetailActivity, number: String) : GrantableRequest {

    /**
     * Weak reference: if the activity is gone, grant silently does nothing.
     */
    private val activityRef = WeakReference(target)
    private val phoneNumber = number

    override fun proceed() {}

    override fun cancel() {}

    override fun grant() {
        val receiver = activityRef.get() ?: return
        receiver.dial(phoneNumber)
    }
}
