package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class ChatPosActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * Emits getChatPosActivate's value directly; this class adds no default or mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getChatPosActivate()
}
