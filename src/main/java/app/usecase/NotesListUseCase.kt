package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class NotesListUseCase(
        private val configRepository: GuideState
) : SingleUseCase<List<String>>() {
	/**
	 * Emits observeNotes' list unchanged, so an empty list passes through as empty.
	 */
	override fun buildSingle(): z_2<List<String>> = configRepository.observeNotes()
}
