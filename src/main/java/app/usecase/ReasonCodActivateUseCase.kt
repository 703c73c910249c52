package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class ReasonCodActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * Emits whatever getReasonCodActivate emits; this class adds no mapping or default.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getReasonCodActivate()
}
