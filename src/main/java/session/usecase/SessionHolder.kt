/*
 * Class that only keeps a ConfigRepository and declares no members.
 */
package session.usecase

import app.session.ConfigRepository

class SessionHolder(private val sessionRepository: ConfigRepository)
