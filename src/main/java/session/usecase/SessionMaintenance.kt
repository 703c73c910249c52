/*
 * Reads whether the session is alive and triggers a refresh, both delegated to the repository.
 */
package session.usecase

import app.session.ConfigRepository

class SessionMaintenance(private val sessionRepository: ConfigRepository) {
    val isSessionAlive: Boolean
        get() = sessionRepository.isSessionAlive()

    fun refreshSession() {
        sessionRepository.refreshSession()
    }
}
