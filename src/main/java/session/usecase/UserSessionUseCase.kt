/*
 * Saves a user session through the config repository in a Single-based use case.
 */
package session.usecase

import app.session.ConfigRepository
import core.usecase.SingleUseCase
import session.UserSession

import io.reactivex.Single

class UserSessionUseCase(private val sessionRepository: ConfigRepository) : SingleUseCase<Unit>() {
    /**
     * Call setUserSession before buildSingle; an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userSession: UserSession

    fun setUserSession(userSession: UserSession) {
        this.userSession = userSession
    }

    override fun buildSingle(): Single<Unit> {
        return sessionRepository.saveUserSession(this.userSession)
    }
}
