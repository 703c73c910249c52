/*
 * Streams courier tasks of one transfer type near a location, wrapped in Resource, from
 * TaskRepository. setQueryParams stores the type and the coordinates that buildFlowable later
 * passes along.
 */
package app.driver.task

import app.result.Resource
import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.FlowableUseCase

class CourierTaskListUseCase(private val repository: TaskRepository) :
    FlowableUseCase<Resource<List<CourierTask>>>() {

    private lateinit var transferTaskType: String
    /**
     * The coordinates default to 0.0, but the type has no default, so setQueryParams must run
     * before building.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    override fun buildFlowable() =
        repository.getTransferTasksByType(transferTaskType, latitude, longitude)

    fun setQueryParams(transferTaskType: String, latitude: Double, longitude: Double) {
        this.transferTaskType = transferTaskType
        this.latitude = latitude
        this.longitude = longitude
    }
}
