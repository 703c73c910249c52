/*
 * Runs a filtered, paged courier task search as a FlowableUseCase: setSearchParams stores every
 * filter, the page settings and the coordinates, and buildFlowable hands them all to
 * getCourierTaskList. The values stay in the fields between builds, so each new build repeats the
 * last search until setSearchParams replaces them.
 */
package app.driver.task

import app.result.Resource
import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierTask
import core.usecase.FlowableUseCase
import io.reactivex.Flowable

class SearchTaskListUseCase(private val repo: TaskRepository) :
    FlowableUseCase<Resource<List<CourierTask>>>() {

    /**
     * Every filter is a nullable string that starts as null and is passed on unchanged; the
     * quantity and weight bounds also stay strings here.
     */
    private var taskType: String? = null
    private var sortType: String? = null
    private var productType: String? = null
    private var orderType: String? = null
    private var minQuantity: String? = null
    private var maxQuantity: String? = null
    private var minWeight: String? = null
    private var maxWeight: String? = null
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private var page = 1
    private var perPage = 10

    override fun buildFlowable(): Flowable<Resource<List<CourierTask>>> {
        return repo.getCourierTaskList(
            taskType,
            sortType,
            productType,
            orderType,
            minQuantity,
            maxQuantity,
            minWeight,
            maxWeight,
            page,
            perPage,
            latitude,
            longitude
        )
    }

    /**
     * page and perPage default to 1 and 10 but come before latitude and longitude, which have no
     * default, so a call that leaves them out must name the coordinates.
     */
    fun setSearchParams(
        taskType: String?,
        sortType: String?,
        productType: String?,
        orderType: String?,
        minQuantity: String?,
        maxQuantity: String?,
        minWeight: String?,
        maxWeight: String?,
        page: Int = 1,
        perPage: Int = 10,
        latitude: Double,
        longitude: Double
    ) {
        this.taskType = taskType
        this.sortType = sortType
        this.productType = productType
        this.page = page
        this.perPage = perPage
        this.latitude = latitude
        this.longitude = longitude
        this.orderType = orderType
        this.minQuantity = minQuantity
        this.maxQuantity = maxQuantity
        this.minWeight = minWeight
        this.maxWeight = maxWeight
    }
}
