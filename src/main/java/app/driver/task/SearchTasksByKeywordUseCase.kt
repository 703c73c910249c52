/*
 * Runs a paged keyword search over courier tasks: setKeywordSearch stores the keyword, page
 * settings and coordinates, and buildFlowable passes them to searchCourierTasks in the same order.
 */
package app.driver.task

import app.result.Resource
import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.FlowableUseCase
import io.reactivex.Flowable

class SearchTasksByKeywordUseCase(private val repo: TaskRepository) :
    FlowableUseCase<Resource<List<CourierTask>>>() {
    /**
     * The defaults are page 1, ten per page and 0.0 coordinates, and buildFlowable sends them if
     * setKeywordSearch never ran.
     */
    private var keyword: String = ""
    private var page = 1
    private var perPage = 10
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    override fun buildFlowable(): Flowable<Resource<List<CourierTask>>> {
        return repo.searchCourierTasks(keyword, page, perPage, latitude, longitude)
    }

    fun setKeywordSearch(
        keyword: String,
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double
    ) {
        this.keyword = keyword
        this.page = page
        this.perPage = perPage
        this.latitude = latitude
        this.longitude = longitude
    }
}
