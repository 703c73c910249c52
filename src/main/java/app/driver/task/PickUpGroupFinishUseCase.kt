/*
 * Calls startPickUpGroupSecondary with the lateinit request and a drop-off parcel. The parcel is
 * sent as null unless setDropOffParcel was called before building.
 */
package app.driver.task

import api.common.TaskFinishResponse
import app.mapper.DropOffParcelMapper
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.PickUpGroupStartTaskRequest
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase

class PickUpGroupFinishUseCase(private val repository: TaskRepository) :
    SingleUseCase<TaskFinishResponse>() {

    private var dropOffParcel: DropOffParcel? = null
    lateinit var request: PickUpGroupStartTaskRequest

    override fun buildSingle() =
        repository.startPickUpGroupSecondary(request, dropOffParcel)

    fun setDropOffParcel(task: CourierTask, quantity: Int?) {
        // The mapped parcel takes the given quantity, or task.quantity when the given quantity is
        // null. For example, null on a task of 4 keeps 4.
        dropOffParcel = DropOffParcelMapper.map(task)
            .copy(quantity = quantity ?: task.quantity)
    }
}
