package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class EnabledSaldoFeature(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * The feature flag comes from getEnabledSaldoFeature and is emitted without mapping or default.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getEnabledSaldoFeature()
}
