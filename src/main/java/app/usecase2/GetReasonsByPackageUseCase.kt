/*
 * Fetches reasons for one package. buildSingle reads the id at the moment it runs, so setPackageId
 * must be called first.
 */
package app.usecase2

import app.driver.task2.TaskService
import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetReasonsByPackageUseCase(otherRepository: TaskService) : SingleUseCase<List<Reason>>() {

  /**
   * Starts empty, so a build before setPackageId queries with an empty id.
   */
  private var packageId: String = ""

  private val repository = otherRepository

  override fun buildSingle(): Single<List<Reason>> {
    return repository.getReasonsForPackage(packageId)
  }

  fun setPackageId(packageId: String) {
    this.packageId = packageId
  }
}
