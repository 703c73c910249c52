package app.usecase2

import app.driver.task2.TaskService
import core.usecase.SingleUseCase
import io.reactivex.z_2

class ResetUseCase(otherRepository: TaskService) : SingleUseCase<Unit>() {

  private val repository = otherRepository
  /**
   * Emits Unit, so callers learn only whether markReasonsSynced succeeded.
   */
  override fun buildSingle(): z_2<Unit> {
    return repository.markReasonsSynced()
  }

}
