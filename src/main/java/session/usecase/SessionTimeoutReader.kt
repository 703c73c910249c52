/*
 * Returns the session timeout as a Long read from the repository.
 */
package session.usecase

import app.session.ConfigRepository

class SessionTimeoutReader(private val sessionRepository: ConfigRepository) {
    fun getSessionTimeout(): Long = sessionRepository.getSessionTimeout()
}
