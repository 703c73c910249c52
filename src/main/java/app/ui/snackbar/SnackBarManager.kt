/*
 * Decides which snackbar is on screen, tracking at most one current record and one pending record
 * under a lock. Each record holds only a weak reference to its callback. show() queues a record
 * and asks the current one to dismiss with event 4. After that owner calls removeCallback(), the
 * pending record is promoted and told onShown(). Timeouts are main-looper messages whose obj is
 * the record; pause, resume and restartTimeout cancel or repost them. dispatchEvent only notifies
 * the callback, so a record leaves its slot only through removeCallback or showNext.
 */
package app.ui.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import java.lang.ref.WeakReference

/**
 * Instances are created only through getInstance().
 */
class SnackBarManager private constructor() {
    private val lock = Any()
    /**
     * Timeout messages are handled on the main thread, so onDismissed calls caused by a timeout
     * also run there.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
        this@SnackBarManager.handleMessage(message)
    })

    private var currentRecord: SnackBarRecord? = null
    /**
     * Holds at most one waiting record; show() with a different callback replaces it.
     */
    private var pendingRecord: SnackBarRecord? = null

    private fun handleMessage(message: Message): Boolean = when (message.what) {
        MSG_TIMEOUT -> {
            this.onTimeout(message.obj as SnackBarRecord)
            true
        }
        else -> false
    }

    /**
     * Returns false when the callback has been collected, so callers treat the record as gone.
     * Otherwise it cancels the record's queued timeout and then notifies.
     */
    private fun dispatchEvent(record: SnackBarRecord, event: Int): Boolean {
        record.callbackRef.get()?.let {
            handler.removeCallbacksAndMessages(record)
            it.onDismissed(event)
            return true
        }
        return false
    }

    private fun isCurrent(callback: Callback): Boolean = currentRecord?.let {
        it.isCallback(callback)
    } ?: false

    private fun isPending(callback: Callback): Boolean = pendingRecord?.let {
        it.isCallback(callback)
    } ?: false

    /**
     * A positive duration is taken as milliseconds, LENGTH_LONG gives 2750 ms, and any other value
     * gives 1500. For example, 4000 gives 4000 ms.
     */
    private fun scheduleTimeout(record: SnackBarRecord) {
        // Indefinite records get no timer and end only through dismiss or a replacing show().
        if (record.duration == TopSnackBar.LENGTH_INDEFINITE) {
            return
        }
        var durationMs = LONG_DURATION_MS
        if (record.duration > 0) {
            durationMs = record.duration
        } else if (record.duration == TopSnackBar.LENGTH_LONG) {
            durationMs = LONG_LONG_DURATION_MS
        }

        // Drops any earlier timeout for this record, so only one is ever queued.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs.toLong())
    }

    /**
     * Moves the pending record into current. If its callback was collected, current is left null
     * and nothing shows. No timeout is scheduled here.
     */
    private fun showNext() {
        pendingRecord?.let { new ->
            currentRecord = new
            pendingRecord = null
            new.callbackRef.get()?.onShown() ?: run {
                // Callback no longer exists
                currentRecord = null
            }
        }
    }

    fun onTimeout(record: SnackBarRecord) {
        synchronized(lock) {
            // The identity check skips stale timeouts for records that were replaced or removed.
            if (currentRecord === record || pendingRecord === record) {
                dispatchEvent(record, 2)
            }
        }
    }

    fun dismiss(callback: Callback, event: Int) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                dispatchEvent(currentRecord!!, event)
            } else if (isPending(callback)) {
                dispatchEvent(pendingRecord!!, event)
            }
        }
    }

    fun isCurrentOrPending(callback: Callback): Boolean = synchronized(lock) {
        isCurrent(callback) || isPending(callback)
    }

    /**
     * Frees only the current slot, then promotes the waiting record if there is one. A pending
     * callback passed here is left in place.
     */
    fun removeCallback(callback: Callback) = synchronized(lock) {
        if (isCurrent(callback)) {
            currentRecord = null
            if (pendingRecord != null) {
                showNext()
            }
        }
    }

    fun restartTimeout(callback: Callback) = synchronized(lock) {
        if (isCurrent(callback)) {
            scheduleTimeout(currentRecord!!)
        }
    }

    /**
     * Cancels the timer but keeps the duration. resume() then restarts the full duration, not the
     * remainder; for example, 4000 ms paused at 3000 ms gets 4000 ms again.
     */
    fun pause(callback: Callback) = synchronized(lock) {
        if (isCurrent(callback) && !currentRecord!!.paused) {
            currentRecord!!.paused = true
            handler.removeCallbacksAndMessages(currentRecord)
        }
    }

    fun resume(callback: Callback) = synchronized(lock) {
        if (isCurrent(callback) && currentRecord!!.paused) {
            currentRecord!!.paused = false
            scheduleTimeout(currentRecord!!)
        }
    }

    /**
     * If the callback is already current, only its duration changes and its timer restarts;
     * nothing is queued.
     */
    fun show(duration: Int, callback: Callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                currentRecord!!.duration = duration
                handler.removeCallbacksAndMessages(currentRecord)
                scheduleTimeout(currentRecord!!)
                return
            } else if (isPending(callback)) {
                pendingRecord!!.duration = duration
            } else {
                pendingRecord = SnackBarRecord(duration, callback)
            }
            // Pending or doesn't exist
            if (currentRecord == null || !dispatchEvent(
                    currentRecord!!,
                    4,
                )
            ) {
                currentRecord = null
                showNext()
            }
        }
    }

    interface Callback {
        fun onShown()
        fun onDismissed(event: Int)
    }

    /**
     * duration is mutable so show() can update a queued or visible record in place. paused records
     * whether its timer is held.
     */
    class SnackBarRecord(var duration: Int, callback: Callback) {
        val callbackRef: WeakReference<Callback> = WeakReference(callback)
        var paused: Boolean = false

        /**
         * A null argument never matches, and a collected reference matches nothing.
         */
        fun isCallback(callback: Callback?): Boolean = callback != null && callbackRef.get() === callback
    }

    companion object Factory {
        private const val MSG_TIMEOUT = 0

        private const val LONG_LONG_DURATION_MS = 2750
        private const val LONG_DURATION_MS = 1500

        private var instance: SnackBarManager? = null

        /**
         * Creates the shared manager on the first call and returns that same instance afterwards.
         */
        fun getInstance(): SnackBarManager? {
            if (instance == null) {
                instance = SnackBarManager()
            }
            return instance
        }
    }
}
