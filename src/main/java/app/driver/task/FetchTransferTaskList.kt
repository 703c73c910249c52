package app.driver.task

import app.result.Resource
import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.TransferTaskList
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchTransferTaskList(private val repo: TaskRepository) : SingleUseCase<Resource<TransferTaskList>>() {

    /**
     * The defaults are page 1, five per page and 0.0 coordinates. buildSingle sends these unless
     * setQuery has replaced all four.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var page = 1
    private var perPage = 5

    override fun buildSingle(): Single<Resource<TransferTaskList>> {
        return repo.getTransferTaskList(latitude, longitude, page, perPage)
    }

    fun setQuery(latitude: Double, longitude: Double, page: Int, perPage: Int) {
        this.latitude = latitude
        this.longitude = longitude
        this.page = page
        this.perPage = perPage
    }
}
