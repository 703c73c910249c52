package app.reconnect

/**
 * Sent with a DisconnectedState that goes straight on to reconnecting: [immediate] tries at once,
 * [bypassBackoff] skips the growing wait between attempts.
 */
data class ReconnectBypass(val immediate: Boolean, val bypassBackoff: Boolean = false)
