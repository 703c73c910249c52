/*
 * A Retrofit service interface for shipment endpoints. Each method maps to one HTTP call. All
 * methods but one return an RxJava Single of the parsed response body. The location-log POST
 * returns a Completable, so only success or failure reaches the caller.
 */
package shipment.network

import api.common.DataListResponse
import api.model.LogLocationRequest
import api.model.PickupTypeInfo
import api.model.ReasonResponse
import com.quavivik.services.driver.data.other.entity.RelationResponse
import api.model.ShipmentStatusResponse
import app.courier2.CourierAgentResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShipmentApi {

    @GET("shipment/masterdata/relation")
    fun getRelationMasterData(): Single<DataListResponse<RelationResponse>>

    /**
     * searchReasons and getReasonsByType call the same reason path. They differ only in the query
     * parameter they send: q here, reason_type below.
     */
    @GET("shipment/masterdata/reason")
    fun searchReasons(@Query("q") query: String): Single<DataListResponse<ReasonResponse>>

    @GET("shipment/masterdata/reason")
    fun getReasonsByType(@Query("reason_type") reasonType: String): Single<DataListResponse<ReasonResponse>>

    /**
     * shipmentId is inserted into the path, and Retrofit URL-encodes path values by default.
     */
    @GET("shipment/pickup/type/{shipmentId}")
    fun getPickupType(@Path("shipmentId") shipmentId: String): Single<PickupTypeInfo>

    @GET("shipment/pickup/status/{shipmentId}")
    fun getPickupStatus(@Path("shipmentId") shipmentId: String): Single<ShipmentStatusResponse>

    @GET("shipment/courier-agent")
    fun getCourierAgents(): Single<CourierAgentResponse>

    /**
     * The request object is serialized as the POST body by whatever converter the Retrofit
     * instance was built with.
     */
    @POST("shipment/log/location")
    fun postLocationLog(@Body request: LogLocationRequest): Completable
}
