package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class HistoryAndCheckoutActivate(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * The flag is read from getHistoryAndCheckoutActivate and passed on unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getHistoryAndCheckoutActivate()
}
