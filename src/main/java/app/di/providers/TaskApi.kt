/*
 * Declares the courier task HTTP endpoints as a Retrofit interface, which TaskModule turns into a
 * working client through retrofit.create. The calls list and fetch the courier's own tasks and
 * handle the pickup queue. They also start, verify, cancel and finish pickups and deliveries,
 * upload proof, and move tasks between couriers through the transfer-task endpoints. Each method
 * returns an RxJava Single or Completable, so no request is sent until it is subscribed, and every
 * new subscription sends the request again. Paths are relative and resolve against the base URL of
 * the Retrofit instance that created the client.
 */
package app.di.providers

import app.dropoff.data2.PickUpFinishTaskRequest
import api.common.DataListResponse
import api.common.SuccessResponse
import api.common.SuccessWithMessageResponse
import api.common.TaskFinishResponse
import com.quavivik.services.driver.data.task.entity.ActorTransferTaskDetailResponse
import com.quavivik.services.driver.data.task.entity.AddDeliveryRequest
import com.quavivik.services.driver.data.task.entity.AddDeliveryResponse
import com.quavivik.services.driver.data.task.entity.AddPickupTimeLimitRequest
import com.quavivik.services.driver.data.task.entity.CancelQueueTaskRequest
import com.quavivik.services.driver.data.task.entity.CancelTaskFreezeRequest
import com.quavivik.services.driver.data.task.entity.CancelTaskRequest
import com.quavivik.services.driver.data.task.entity.CancelTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.ConfirmTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeRequest
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeResponse
import com.quavivik.services.driver.data.task.entity.CourierQueueTaskResponse
import com.quavivik.services.driver.data.task.entity.CourierTaskListResponse
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationRequest
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationResponse
import com.quavivik.services.driver.data.task.entity.DragTaskRequest
import com.quavivik.services.driver.data.task.entity.FreezeTimerTaskResponse
import com.quavivik.services.driver.data.task.entity.PickUpGroupStartTaskRequest
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskRequest
import com.quavivik.services.driver.data.task.entity.SubmitTransferTaskResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskCountResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskCourierListResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskListResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface TaskApi {

    /**
     * A null filter, latitude or longitude is left out of the URL.
     */
    @GET("shipment/task/me")
    fun getTasks(
        @Query("task_type") taskType: String?,
        @Query("keyword") keyword: String?,
        @Query("sort_by") orderBy: String?,
        @Query("product_type") productType: String?,
        @Query("order_type") orderType: String?,
        @Query("min_quantity") minQuantity: String?,
        @Query("max_quantity") maxQuantity: String?,
        @Query("min_weight") minWeight: String?,
        @Query("max_weight") maxWeight: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Single<CourierTaskListResponse>

    /**
     * Uses the same endpoint as getTasks but filters by package_id instead of keyword. Every
     * filter here is non-null, so each one is always sent and only latitude and longitude can drop
     * out of the URL.
     */
    @GET("shipment/task/me")
    fun getTasksByPackage(
        @Query("task_type") taskType: String,
        @Query("package_id") packageId: String,
        @Query("sort_by") orderBy: String,
        @Query("product_type") productType: String,
        @Query("order_type") orderType: String,
        @Query("min_quantity") minQuantity: String,
        @Query("max_quantity") maxQuantity: String,
        @Query("min_weight") minWeight: String,
        @Query("max_weight") maxWeight: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Single<CourierTaskListResponse>

    /**
     * Retrofit URL-encodes the path value, so a package ID containing a slash stays one segment
     * instead of changing the route.
     */
    @GET("shipment/task/me/package/{packageId}")
    fun getTaskByPackageId(@Path("packageId") packageId: String): Single<CourierTaskResponse>

    /**
     * The numeric ID is written into the path in its string form, so 42 gives shipment/task/me/42.
     */
    @GET("shipment/task/me/{taskId}")
    fun getTaskById(@Path("taskId") taskId: Long): Single<CourierTaskResponse>

    /**
     * Returns the whole queue wrapped in DataListResponse, whereas getPickupQueueTask returns one
     * bare entry.
     */
    @GET("shipment/task/me/pickup/queue")
    fun getPickupQueue(): Single<DataListResponse<CourierQueueTaskResponse>>

    @GET("shipment/task/me/pickup/queue/{shipmentId}")
    fun getPickupQueueTask(
        @Path("shipmentId") shipmentId: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Single<CourierQueueTaskResponse>

    @GET("shipment/task/me/picked-packet")
    fun getPickedPackets(): Single<DataListResponse<CourierTaskResponse>>

    @POST("shipment/task/me/delivery/start")
    fun startDelivery(@Body addDeliveryRequest: AddDeliveryRequest): Single<AddDeliveryResponse>

    /**
     * Starting a pickup group answers with a TaskFinishResponse, unlike startDelivery, which has
     * its own response type.
     */
    @POST("shipment/task/me/pickup/start")
    fun startPickupGroup(@Body request: PickUpGroupStartTaskRequest): Single<TaskFinishResponse>

    @POST("shipment/task/me/pickup/verify")
    fun verifyPickupCode(@Body request: ConfirmationCodeRequest): Single<ConfirmationCodeResponse>

    /**
     * The two cancel calls differ by body type: CancelTaskRequest here, and CancelQueueTaskRequest
     * for a queued pickup on its own path.
     */
    @POST("shipment/task/me/pickup/cancel")
    fun cancelPickup(@Body cancelTaskRequest: CancelTaskRequest): Single<SuccessResponse>

    @POST("shipment/task/me/pickup/queue/cancel")
    fun cancelPickupQueue(@Body cancelTaskRequest: CancelQueueTaskRequest): Single<SuccessResponse>

    /**
     * The whole list goes out as one request body, so several pickups are finished in a single
     * call and one SuccessResponse answers for all of them.
     */
    @POST("shipment/task/me/pickup/finish")
    fun finishPickup(@Body request: List<PickUpFinishTaskRequest>): Single<SuccessResponse>

    /**
     * finishDelivery and finishDeliveryWithImage post to the same URL and differ only in the
     * element type of the list body. Both parse the reply as a list of TaskFinishResponse.
     */
    @POST("shipment/task/me/delivery/finish")
    fun finishDelivery(@Body request: List<DeliveryFinishTaskRequest>): Single<List<TaskFinishResponse>>

    @POST("shipment/task/me/delivery/finish")
    fun finishDeliveryWithImage(@Body request: List<DeliveryFinishWithUploadImageTaskRequest>): Single<List<TaskFinishResponse>>

    /**
     * history_id is sent as a named RequestBody part. The signature and each element of proofs are
     * prebuilt parts that carry their own names in their headers, so proofs adds one part per
     * element. Returning Completable means the caller sees only success or an error, never a
     * response body.
     */
    @Multipart
    @POST("shipment/task/me/proof")
    fun uploadProof(
        @Part("history_id") historyId: RequestBody,
        @Part signature: MultipartBody.Part,
        @Part proofs: List<MultipartBody.Part>
    ): Completable

    @PUT("shipment/task/me/drag")
    fun dragTask(@Body dragTaskRequest: DragTaskRequest): Single<SuccessResponse>

    @POST("shipment/task/me/assign/favorite/{shipmentId}")
    fun assignFavorite(@Path("shipmentId") shipmentId: String): Single<SuccessResponse>

    @POST("shipment/task/me/delivery/location/validate")
    fun validateDeliveryLocation(@Body request: DeliveryValidateLocationRequest): Single<DeliveryValidateLocationResponse>

    @POST("shipment/task/me/add_pickup_time")
    fun addPickupTime(@Body addPickupTimeLimitRequest: AddPickupTimeLimitRequest): Single<SuccessResponse>

    @GET("shipment/task/me/similar")
    fun getSimilarTasks(@Query("package_id") packageId: String): Single<DataListResponse<CourierTaskResponse>>

    /**
     * The freeze status and driver action calls use dispatch and publisher paths instead of
     * shipment paths, but they resolve against the same base URL.
     */
    @GET("dispatch/me/freeze/status")
    fun getFreezeStatus(): Single<FreezeTimerTaskResponse>

    /**
     * Posts the freeze cancellation body as a driver action and reads a SuccessWithMessageResponse
     * instead of the plain SuccessResponse.
     */
    @POST("publisher/driver-action")
    fun sendDriverAction(@Body cancelTaskFreezeRequest: CancelTaskFreezeRequest): Single<SuccessWithMessageResponse>

    /**
     * Unlike the other transfer listings, this one has no paging, is filtered by
     * transfer_task_type and is parsed as CourierTaskListResponse.
     */
    @GET("shipment/transfer-task/list")
    fun getTransferTaskList(
        @Query("transfer_task_type") transferTaskType: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Single<CourierTaskListResponse>

    /**
     * Pages through the outgoing transfer path with page and per_page. getIncomingTransferTasks
     * below takes the same parameters for the incoming path.
     */
    @GET("shipment/transfer-task/me/transfer")
    fun getTransferTasks(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<TransferTaskListResponse>

    @GET("shipment/transfer-task/me/incoming")
    fun getIncomingTransferTasks(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<TransferTaskListResponse>

    /**
     * destination_courier_id and transfer_task_group_id are nullable and dropped when null, so
     * either one can be supplied alone. transfer_task_type and transfer_actor are always sent.
     */
    @GET("shipment/transfer-task/me/transfer/detail")
    fun getTransferTaskDetail(
        @Query("destination_courier_id") destinationCourierId: Int?,
        @Query("transfer_task_group_id") transferTaskGroupId: String?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("transfer_task_type") transferTaskType: String,
        @Query("transfer_actor") transferActor: String
    ): Single<ActorTransferTaskDetailResponse>

    @GET("shipment/transfer-task/me/count")
    fun getTransferTaskCount(): Single<TransferTaskCountResponse>

    /**
     * Submit, confirm and cancel each post their own request type to sibling paths under
     * shipment/transfer-task/me.
     */
    @POST("shipment/transfer-task/me/transfer")
    fun submitTransferTask(@Body submitTransferTaskRequest: SubmitTransferTaskRequest): Single<SubmitTransferTaskResponse>

    @POST("shipment/transfer-task/me/confirm")
    fun confirmTransferTask(@Body confirmTransferTaskRequest: ConfirmTransferTaskRequest): Single<SuccessResponse>

    @POST("shipment/transfer-task/me/cancel")
    fun cancelTransferTask(@Body cancelTransferTaskRequest: CancelTransferTaskRequest): Single<SuccessResponse>

    /**
     * Retrofit repeats courier_eligible once per list element, so listOf("a", "b") gives
     * courier_eligible=a&courier_eligible=b, and an empty list adds nothing. origin is always
     * sent, while the nullable filters drop out when null.
     */
    @GET("dispatch/me/nearest")
    fun getNearestCouriers(
        @Query("transfer_type") transferTaskType: String?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("origin") origin: String,
        @Query("phone_number") phoneNumber: String?,
        @Query("courier_eligible") courierEligible: List<String>
    ): Single<TransferTaskCourierListResponse>
}
