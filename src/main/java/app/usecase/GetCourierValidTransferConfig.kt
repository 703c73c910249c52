package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class GetCourierValidTransferConfig(
        private val configRepository: GuideState
) : SingleUseCase<List<String>>() {
	/**
	 * Emits observeNotes' list unchanged, so an empty list passes through as empty.
	 */
	override fun buildSingle(): Single<List<String>> = configRepository.observeNotes()
}
