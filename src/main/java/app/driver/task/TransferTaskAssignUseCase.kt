/*
 * Fetches an actor transfer task from TaskRepository. setAssignParams stores the destination
 * courier, group id, coordinates, type and actor, and buildSingle later passes them by name to
 * getActorTransferTask.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import core.usecase.SingleUseCase

class TransferTaskAssignUseCase(private val repository: TaskRepository) :
    SingleUseCase<ActorTransferTask>() {

    /**
     * This is nullable and null by default, and it is passed on as given, including null.
     */
    private var destinationCourierId: Int? = null
    /**
     * The three lateinit strings have no defaults, so building before setAssignParams throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transferTaskGroupId: String
    private lateinit var transferTaskType: String
    private lateinit var transferActor: String
    /**
     * The coordinates fall back to 0.0 if they are never set.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    override fun buildSingle() =
        repository.getActorTransferTask(
            destinationCourierId = destinationCourierId,
            transferTaskGroupId = transferTaskGroupId,
            latitude = latitude,
            longitude = longitude,
            transferTaskType = transferTaskType,
            transferActor = transferActor
        )

    fun setAssignParams(
        destinationCourierId: Int?,
        transferTaskGroupId: String,
        latitude: Double,
        longitude: Double,
        transferTaskType: String,
        transferActor: String
    ) {
        this.destinationCourierId = destinationCourierId
        this.transferTaskGroupId = transferTaskGroupId
        this.latitude = latitude
        this.longitude = longitude
        this.transferTaskType = transferTaskType
        this.transferActor = transferActor
    }
}
