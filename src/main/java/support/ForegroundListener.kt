package support

/**
 * Listener interface for tracking app foreground/background state.
 *
 * Implementations receive callbacks when the application moves into the
 * foreground or background context.
 */
interface ForegroundListener {
    /**
     * With the tracker's default Broadcaster, this is called from its backgroundExecutor task
     * without runOnMain.
     */
    fun onForeground()
    fun onBackground()
}
