package session

import app.sync.SyncMode

/**
 * In-memory state of this app run that the sync service checks before it starts: the task in
 * progress and the sync running in each mode.
 */
class DriverSession private constructor() {
    private var ongoingTask: Long? = null
    private var ongoingAutoSync: SyncMode? = null
    private var ongoingOnlineSync: SyncMode? = null

    fun getOngoingTask(): Long? = ongoingTask

    fun getOngoingAutoSync(): SyncMode? = ongoingAutoSync

    fun getOngoingOnlineSync(): SyncMode? = ongoingOnlineSync

    fun setOngoingSync(method: SyncMode, running: Boolean) {
        val value = if (running) method else null
        if (method == SyncMode.ONLINE_SYNC) ongoingOnlineSync = value else ongoingAutoSync = value
    }

    companion object {
        private val instance = DriverSession()

        @JvmStatic
        fun getInstance(): DriverSession = instance
    }
}
