package session

import app.sync.SyncMode

/**
 * In-memory state of this app run that the sync service checks before it starts: the task in
 * progress, the sync running in each mode, and the sync action waiting for the app to open.
 */
class DriverSession private constructor() {
    private var ongoingTask: Long? = null
    private var ongoingAutoSync: SyncMode? = null
    private var ongoingOnlineSync: SyncMode? = null
    private var pendingSyncAction: String? = null

    fun getOngoingTask(): Long? = ongoingTask

    fun getOngoingAutoSync(): SyncMode? = ongoingAutoSync

    fun getOngoingOnlineSync(): SyncMode? = ongoingOnlineSync

    fun setOngoingSync(method: SyncMode, running: Boolean) {
        val value = if (running) method else null
        if (method == SyncMode.ONLINE_SYNC) ongoingOnlineSync = value else ongoingAutoSync = value
    }

    fun setPendingSyncAction(action: String?) {
        pendingSyncAction = action
    }

    companion object {
        private val instance = DriverSession()

        @JvmStatic
        fun getInstance(): DriverSession = instance
    }
}
