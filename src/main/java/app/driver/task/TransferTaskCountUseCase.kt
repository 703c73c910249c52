/*
 * Returns the repository's transfer task count response; it takes no parameters and keeps no
 * stored state.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.TransferTaskCountResponse
import core.usecase.SingleUseCase

class TransferTaskCountUseCase(private val repository: TaskRepository) :
    SingleUseCase<TransferTaskCountResponse>() {
    override fun buildSingle() =
        repository.getTransferTaskCount()
}
