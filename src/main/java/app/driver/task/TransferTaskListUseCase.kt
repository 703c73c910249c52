/*
 * Fetches one page of transfer tasks near a location, wrapped in Resource. setPageParams replaces
 * the coordinates and paging values together before buildSingle sends them to
 * getTransferTaskListByLocation.
 */
package app.driver.task

import app.result.Resource
import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.TransferTaskList
import core.usecase.SingleUseCase

class TransferTaskListUseCase(private val repository: TaskRepository) :
    SingleUseCase<Resource<TransferTaskList>>() {

    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Without setPageParams, the request uses page 1 with 5 per page at coordinates 0.0, 0.0.
     */
    private var page = 1
    private var perPage = 5

    override fun buildSingle() =
        repository.getTransferTaskListByLocation(latitude, longitude, page, perPage)

    fun setPageParams(latitude: Double, longitude: Double, page: Int, perPage: Int) {
        this.latitude = latitude
        this.longitude = longitude
        this.page = page
        this.perPage = perPage
    }
}
