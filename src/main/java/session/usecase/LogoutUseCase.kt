/*
 * Use case whose buildSingle returns the repository's logout Single unchanged.
 */
package session.usecase

import app.session.ConfigRepository
import core.usecase.SingleUseCase

import io.reactivex.Single

class LogoutUseCase(private val sessionRepository: ConfigRepository) : SingleUseCase<Unit>() {

    override fun buildSingle(): Single<Unit> {
        return sessionRepository.logout()
    }
}
