package app.usecase2

import app.driver.task2.TaskService
import core.usecase.SingleUseCase
import io.reactivex.Single

class ResetUseCase(otherRepository: TaskService) : SingleUseCase<Unit>() {

  private val repository = otherRepository
  /**
   * Emits Unit, so callers learn only whether clearLocalData succeeded.
   */
  override fun buildSingle(): Single<Unit> {
    return repository.clearLocalData()
  }

}
