/*
 * Wraps TaskService.getCourierAgents as a SingleUseCase, so callers run the agent lookup through
 * the base class with no parameters to set first.
 */
package app.usecase2

import app.courier2.CourierAgentResponse
import app.driver.task2.TaskService
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetCourierAgentUseCase(otherRepository: TaskService) :
    SingleUseCase<CourierAgentResponse>() {

  private val repository = otherRepository

  /**
   * The result is whatever getCourierAgents returns, typed as CourierAgentResponse.
   */
  override fun buildSingle(): Single<CourierAgentResponse> {
    return repository.getCourierAgents()
  }
}
