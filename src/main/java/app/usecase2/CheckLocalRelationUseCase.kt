package app.usecase2

import app.driver.task2.TaskService
import core.usecase.SingleUseCase
import io.reactivex.Single

/**
 * Emits whatever TaskService.hasLocalRelations reports, with no defaulting here.
 */
class CheckLocalRelationUseCase(otherRepository: TaskService) : SingleUseCase<Boolean>() {

  private val repository = otherRepository

  override fun buildSingle(): Single<Boolean> {
    return repository.hasLocalRelations()
  }
}
