package session.usecase

import com.quavivik.services.driver.config.ConfigRepository

class SessionFlagManager(private val sessionRepository: ConfigRepository) {
    /**
     * Recomputed from the repository on every read, never cached.
     */
    val isSessionFlagged: Boolean
        get() = sessionRepository.isSessionFlagged()

    fun clearSessionFlag() {
        sessionRepository.clearSessionFlag()
    }
}
