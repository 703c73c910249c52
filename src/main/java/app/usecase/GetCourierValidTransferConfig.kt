package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class GetCourierValidTransferConfig(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<List<String>>() {
	/**
	 * Emits getCourierValidTransfer's list unchanged, so an empty list passes through as empty.
	 */
	override fun buildSingle(): Single<List<String>> = configRepository.getCourierValidTransfer()
}
