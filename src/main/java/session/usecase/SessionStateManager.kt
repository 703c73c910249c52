/*
 * Reports the logged-in state and clears the session, delegating both to the config repository.
 */
package session.usecase

import app.session.ConfigRepository

class SessionStateManager(private val sessionRepository: ConfigRepository) {
    val isLoggedIn: Boolean
        get() = sessionRepository.isLoggedIn()

    fun clearSession() {
        sessionRepository.clearSession()
    }
}
