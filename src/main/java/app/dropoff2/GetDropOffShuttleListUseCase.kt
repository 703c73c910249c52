/*
 * Searches shuttles through DropOffApi with paging, a position and an optional query. Call
 * setParams before building the Single, because buildSingle reads the mutable fields at build
 * time. Any field that was never set falls back to page 1, 10 per page, coordinates 0.0 and no
 * query.
 */
package app.dropoff2

import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttleList
import core.usecase.SingleUseCase
import dropoff.api.DropOffApi
import io.reactivex.Single

class GetDropOffShuttleListUseCase(private val repository: DropOffApi): SingleUseCase<DropOffShuttleList>() {

    private var page: Int = 1
    private var perPage: Int = 10
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var query: String? = null

    override fun buildSingle(): Single<DropOffShuttleList> {
        // A null query is sent as an empty string through orEmpty.
        return repository.searchShuttles(page, perPage, latitude, longitude, query.orEmpty())
    }

    fun setParams(page: Int, perPage: Int, latitude: Double, longitude: Double, query: String?) {
        this.page = page
        this.perPage = perPage
        this.latitude = latitude
        this.longitude = longitude
        this.query = query
    }

}
