/*
 * Passes reads, resets and writes of the remaining count straight through to the config
 * repository, adding no logic.
 */
package session.usecase

import app.session.ConfigRepository

class RemainingCountManager(private val sessionRepository: ConfigRepository) {
    fun getRemainingCount(): Int = sessionRepository.getRemainingCount()

    fun resetRemainingCount() {
        sessionRepository.resetRemainingCount()
    }

    fun setRemainingCount(remaining: Int) {
        sessionRepository.setRemainingCount(remaining)
    }
}
