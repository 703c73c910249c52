/*
 * Exposes the repository's session flag as a read-only property and lets callers clear it.
 */
package session.usecase

import app.session.ConfigRepository

class SessionFlagManager(private val sessionRepository: ConfigRepository) {
    val isSessionFlagged: Boolean
        get() = sessionRepository.isSessionFlagged()

    fun clearSessionFlag() {
        sessionRepository.clearSessionFlag()
    }
}
