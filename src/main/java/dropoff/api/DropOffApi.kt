package dropoff.api

import app.result.Resource
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttle
import com.quavivik.services.driver.domain.dropoff.entity.DropOffShuttleList

import io.reactivex.h_2
import io.reactivex.z_2

/**
 * Every call but getReminderConfigs returns a bare value type; getReminderConfigs wraps its list
 * in Resource, so callers unwrap it differently.
 */
interface DropOffApi {
    fun getShuttleCount(): z_2<Int>

    fun getParcels(): z_2<List<DropOffParcel>>

    /**
     * One call takes paging, coordinates and a text query together.
     */
    fun searchShuttles(
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double,
        query: String
    ): z_2<DropOffShuttleList>

    fun getParcelCount(): z_2<Int>

    fun getShuttle(shuttleId: String): z_2<DropOffShuttle>

    fun getReminderConfigs(): h_2<Resource<List<DropOffReminderConfig>>>
}
