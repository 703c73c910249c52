/*
 * Retrofit definition of the nearby shipment endpoints: a paged GET around a latitude and
 * longitude, and a POST that sends an accept request for assignment.
 */
package nearby

import api.common.SuccessResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import shipment.AcceptNearbyShipmentRequest
import shipment.NearbyShipmentListResponse

interface NearbyApi {

    /**
     * All four arguments go as query parameters; the Single emits one parsed response or an error.
     */
    @GET("shipment/nearby")
    fun fetchNearby(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Single<NearbyShipmentListResponse>

    @POST("shipment/nearby/assign")
    fun assignNearby(
        @Body request: AcceptNearbyShipmentRequest
    ): Single<SuccessResponse>
}
