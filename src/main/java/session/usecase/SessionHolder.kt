package session.usecase

import com.quavivik.services.driver.config.ConfigRepository

/**
 * Keeps the repository private and declares no members.
 */
class SessionHolder(private val sessionRepository: ConfigRepository)
