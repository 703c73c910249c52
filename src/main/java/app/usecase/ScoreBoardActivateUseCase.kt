package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class ScoreBoardActivateUseCase(
    private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
    /**
     * Emits getScoreBoardActivate's value unchanged; no mapping or fallback is added here.
     */
    override fun buildSingle(): Single<Boolean> = configRepository.getScoreBoardActivate()
}
