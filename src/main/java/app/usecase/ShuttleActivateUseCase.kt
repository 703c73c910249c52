package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class ShuttleActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * The flag comes from getShuttleActivate on the shared RemoteConfigSource, with no mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getShuttleActivate()
}
