/*
 * Checks a drop-off parcel with the repository. setDropOffTask converts a CourierTask through
 * DropOffParcelMapper and stores the result, then buildSingle sends that parcel to
 * checkDropOffParcel for a Boolean answer.
 */
package app.driver.task

import app.mapper.DropOffParcelMapper
import app.task2.TaskRepository
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.SingleUseCase

class DropOffParcelUseCase(private val repository: TaskRepository) : SingleUseCase<Boolean>() {

    private lateinit var dropOffParcel: DropOffParcel

    override fun buildSingle() =
        repository.checkDropOffParcel(dropOffParcel)

    fun setDropOffTask(task: CourierTask) {
        dropOffParcel = DropOffParcelMapper.map(task)
    }
}
