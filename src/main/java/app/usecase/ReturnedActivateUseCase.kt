package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class ReturnedActivateUseCase(
    private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
    /**
     * Emits observeIsReturned's value unchanged; no mapping or fallback is added here.
     */
    override fun buildSingle(): Single<Boolean> = configRepository.observeIsReturned()
}
