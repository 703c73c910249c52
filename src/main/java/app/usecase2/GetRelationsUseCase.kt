/*
 * Exposes TaskService.getRelations as a SingleUseCase, with no parameters and no transformation.
 */
package app.usecase2

import app.driver.task2.TaskService
import com.quavivik.services.driver.domain.other.entity.Relation
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetRelationsUseCase(otherRepository: TaskService) :
    SingleUseCase<List<Relation>>() {

  private val repository = otherRepository

  override fun buildSingle(): Single<List<Relation>> {
    return repository.getRelations()
  }
}
