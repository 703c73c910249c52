/*
 * Sends a location log request to TaskService.saveLocation and exposes the result as a
 * Completable.
 */
package app.usecase2

import api.model.LogLocationRequest
import app.driver.task2.TaskService
import core.usecase.CompletableUseCase
import io.reactivex.Completable

class LogLocationUseCase(otherRepository: TaskService) : CompletableUseCase() {

  /**
   * lateinit, so setLogLocationRequest must run before buildCompletable or it throws
   * UninitializedPropertyAccessException. Each build sends the request set last.
   */
  private lateinit var logLocationRequest: LogLocationRequest

  private val repository = otherRepository

  override fun buildCompletable(): Completable {
    return repository.saveLocation(logLocationRequest)
  }

  fun setLogLocationRequest(logLocationRequest: LogLocationRequest) {
    this.logLocationRequest = logLocationRequest
  }
}
