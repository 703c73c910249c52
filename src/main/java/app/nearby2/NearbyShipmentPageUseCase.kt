/*
 * Fetches one page of nearby shipments through the PreferenceStore as a single-result use case.
 * setQuery stores the page, page size and coordinates in fields that buildSingle reads, so each
 * later execution uses the values from the latest setQuery call.
 */
package app.nearby2

import app.nearby.NearbyShipmentList
import core.usecase.SingleUseCase
import data.api.PreferenceStore
import io.reactivex.Single

class NearbyShipmentPageUseCase(
    private val repository: PreferenceStore
) : SingleUseCase<NearbyShipmentList>() {

    /**
     * These defaults apply if setQuery is never called: page 1, ten per page, coordinates 0.0,
     * 0.0.
     */
    private var page = 1
    private var perPage = 10
    private var latitude = 0.0
    private var longitude = 0.0

    override fun buildSingle(): Single<NearbyShipmentList> =
        repository.fetchNearbyPage(page, perPage, latitude, longitude)

    fun setQuery(
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double
    ) {
        this.page = page
        this.perPage = perPage
        this.latitude = latitude
        this.longitude = longitude
    }
}
