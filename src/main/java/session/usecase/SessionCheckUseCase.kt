package session.usecase

import app.session.ConfigRepository
import core.usecase.SingleUseCase

import io.reactivex.Single

class SessionCheckUseCase(private val sessionRepository: ConfigRepository) : SingleUseCase<Boolean>() {
    override fun buildSingle(): Single<Boolean> {
        return sessionRepository.checkSession()
    }

    /**
     * Resets the flag without running the check in buildSingle.
     */
    fun resetSessionFlag() {
        sessionRepository.resetSessionFlag()
    }
}
