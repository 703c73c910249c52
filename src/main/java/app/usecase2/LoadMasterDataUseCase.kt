package app.usecase2

import app.driver.task2.TaskService
import core.usecase.SingleUseCase
import io.reactivex.Single

class LoadMasterDataUseCase(otherRepository: TaskService) : SingleUseCase<Boolean>() {

  private val repository = otherRepository

  override fun buildSingle(): Single<Boolean> {
    // Emits loadRelationMasterData's result unchanged, whether true or false.
    return repository.loadRelationMasterData()
  }
}
