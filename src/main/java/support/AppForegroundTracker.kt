package support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.chat2.ProcessState
import app.common.util.BackgroundExecutor
import chat.logger.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Tracks whether the application is in the foreground or background.
 *
 * ### Behaviour
 * * Delegates listener registration to [Broadcaster].
 * * Monitors Activity lifecycle callbacks and dispatches changes via [ForegroundListener].
 * * Foreground state changes on Activity resume, and on pause after a short delay.
 */
class AppForegroundTracker @JvmOverloads constructor(
    private val broadcaster: Broadcaster<ForegroundListener> = Broadcaster(
        runOnThreadOption = false
    )
) : Application.ActivityLifecycleCallbacks,
    ListenerRegistry<ForegroundListener> by broadcaster {

    /**
     * Starts as BACKGROUND, so the first resume makes the transition and fires onForeground.
     */
    val foregroundState =
        AtomicReference<ProcessState>(ProcessState.BACKGROUND)
    private val backgroundExecutor = BackgroundExecutor()
    /**
     * When false, isForeground is always true and no listener is notified, though foregroundState
     * still changes.
     */
    private var shouldUseAutoBackgroundDetection = true


    /**
     * Determines if the application is currently considered to be in foreground.
     *
     * @return true if app is in foreground or automatic background detection is off
     */
    val isForeground: Boolean
        get() = !shouldUseAutoBackgroundDetection || foregroundState.get() == ProcessState.FOREGROUND

    /**
     * Activates or deactivates automatic background detection.
     *
     * @param enable true to enable, false otherwise
     */
    fun useAutoBackgroundDetection(enable: Boolean) {
        shouldUseAutoBackgroundDetection = enable
    }

    private fun scheduleBackgroundCheck() {
        // Cancels any pending check first, so only one is queued. Repeated pauses restart the 500
        // ms window.
        backgroundExecutor.cancelPending()
        // Runs later; a resume in the meantime cancels it
        backgroundExecutor.schedule(
            { checkBackgroundState() },
            500L,
            TimeUnit.MILLISECONDS
        )
    }

    private fun checkBackgroundState() {
        Logger.dev("onActivityPausedInternal. current : ${foregroundState.get()}, set : ${ProcessState.BACKGROUND}")

        // compareAndSet makes onBackground fire only on a real FOREGROUND to BACKGROUND change.
        // The state changes even when detection is off.
        val isForegroundListener = foregroundState.compareAndSet(
            ProcessState.FOREGROUND,
            ProcessState.BACKGROUND
        )

        if (!shouldUseAutoBackgroundDetection) {
            Logger.dev("getAutoBackgroundDetection() : $shouldUseAutoBackgroundDetection")
            return
        }

        if (isForegroundListener) {
            broadcaster.notifyListeners { listener -> listener.onBackground() }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.dev("onActivityPaused: ${activity.packageName}:${activity.localClassName}")
        // Pause and resume are both handed to backgroundExecutor instead of running on the calling
        // thread.
        backgroundExecutor.execute {
            scheduleBackgroundCheck()
        }
    }

    /**
     * Handler triggered when an Activity is resumed; marks state as foreground.
     */
    fun onActivityResumedInternal() {
        Logger.dev("onActivityResumedInternal. current : ${foregroundState.get()}, set : ${ProcessState.FOREGROUND}")

        // A resume within 500 ms of a pause cancels the check. For example, pausing at 0 ms and
        // resuming at 100 ms gives no callbacks.
        val isBackgroundListener = foregroundState.compareAndSet(
            ProcessState.BACKGROUND,
            ProcessState.FOREGROUND
        )

        // Cancels after the state update, so a check still pending from an earlier pause cannot
        // flip the state back.
        backgroundExecutor.cancelPending()
        if (!shouldUseAutoBackgroundDetection) {
            Logger.dev("autoBackgroundDetection : $shouldUseAutoBackgroundDetection")
            return
        }

        if (isBackgroundListener) {
            broadcaster.notifyListeners { listener -> listener.onForeground() }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.dev("onActivityResumed: ${activity.packageName}:${activity.localClassName}")
        backgroundExecutor.execute {
            onActivityResumedInternal()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
