/*
 * Declares reactive calls for drop-off counts, parcels, shuttles and reminder configs; every call
 * but one returns a one-shot Single.
 */
package dropoff.api

import app.result.Resource
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttleList

import io.reactivex.Flowable
import io.reactivex.Single

interface DropOffApi {
    fun getShuttleCount(): Single<Int>

    fun getParcels(): Single<List<DropOffParcel>>

    /**
     * Search is paged by page and perPage and also takes a latitude, a longitude and a text query.
     */
    fun searchShuttles(
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double,
        query: String
    ): Single<DropOffShuttleList>

    fun getParcelCount(): Single<Int>

    fun getShuttle(shuttleId: String): Single<DropOffShuttle>

    /**
     * Unlike the other calls this is a Flowable, so it can emit more than once, each value wrapped
     * in Resource.
     */
    fun getReminderConfigs(): Flowable<Resource<List<DropOffReminderConfig>>>
}
