/*
 * Checks a delivery location with TaskRepository: the caller assigns the public request, and
 * buildSingle forwards it to validateDeliveryLocation, which returns a DeliveryValidateLocation.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationRequest
import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation
import core.usecase.SingleUseCase

class DeliveryValidateLocationUseCase(private val repository: TaskRepository) :
    SingleUseCase<DeliveryValidateLocation>() {

    lateinit var request: DeliveryValidateLocationRequest

    override fun buildSingle() =
        repository.validateDeliveryLocation(request)
}
