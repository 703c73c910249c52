package sb

import api.common.DataListResponse
import app.dropoff.data2.DropOffConfigReminderResponse
import app.dropoff.data2.DropOffListResponse
import app.dropoff.data2.DropOffShuttleListResponse
import app.dropoff.data2.DropOffShuttleResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the drop-off endpoints: shuttles near a point, one shuttle, the reminder
 * configs and the courier's tasks waiting for drop-off.
 */
interface DropOffRetrofitApi {
    @GET("dropoff/shuttles")
    fun searchShuttles(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("keyword") query: String?,
    ): Single<DropOffShuttleListResponse>

    @GET("dropoff/shuttles/{id}")
    fun getShuttle(@Path("id") shuttleId: String): Single<DropOffShuttleResponse>

    @GET("dropoff/reminders")
    fun getReminderConfigs(): Single<DataListResponse<DropOffConfigReminderResponse>>

    @GET("dropoff/tasks")
    fun getTaskDropOff(): Single<DropOffListResponse>
}
