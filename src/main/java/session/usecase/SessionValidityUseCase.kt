/*
 * Boolean use case whose buildSingle hands back the repository's session validity check without
 * transforming it.
 */
package session.usecase

import app.session.ConfigRepository
import core.usecase.SingleUseCase

import io.reactivex.Single

class SessionValidityUseCase(private val sessionRepository: ConfigRepository) : SingleUseCase<Boolean>() {

    override fun buildSingle(): Single<Boolean> {
        return sessionRepository.checkSessionValidity()
    }
}
