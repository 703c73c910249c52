package app.connection

/**
 * Connection values the engine reads while connected: the current user's id, the wait before a
 * state check, and how hard a sync may use the API.
 */
class ServerConfig {
    @Volatile
    var currentUserId: String? = null

    /** Wait, plus 500 ms, before the state check that follows a reconnect request (ms). */
    var currentTime: Long = 0L

    /** Parallel API calls that a message sync may make. */
    var maxApiCall: Int = 1

    /** Time of a completed sync, as stored with it (ms). */
    val timestamp: Long get() = System.currentTimeMillis()

    /** Pause between two message sync requests (ms). */
    fun delayMillis(): Long = 0L
}
