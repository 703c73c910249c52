package com.quavivik.services.driver.data.payment

import com.quavivik.services.driver.data.other.entity.CancelPaymentRequest
import com.quavivik.services.driver.data.other.entity.PaymentMethodChangeRequest
import com.quavivik.services.driver.data.payment.entity.GenerateQrisResponse
import com.quavivik.services.driver.data.payment.entity.QrisPaymentStatusResponse
import com.quavivik.services.driver.data.payment.entity.QrisUpdatePaymentStatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The COD payment endpoints of the QRIS screens: a new QR for a package, its payment status, the
 * payment method, cancelling the payment and confirming that the cash was paid.
 */
interface PaymentApi {

    @POST("shipment/task/me/payment/qris")
    fun generateQris(@Body request: CancelPaymentRequest): Single<GenerateQrisResponse>

    @GET("shipment/task/me/payment/{packageId}/status")
    fun getPaymentStatus(@Path("packageId") packageId: String): Single<QrisPaymentStatusResponse>

    @PUT("shipment/task/me/payment/method")
    fun changePaymentMethod(@Body request: PaymentMethodChangeRequest): Single<QrisUpdatePaymentStatusResponse>

    @POST("shipment/task/me/payment/cancel")
    fun cancelPayment(@Body request: CancelPaymentRequest): Single<QrisPaymentStatusResponse>

    @POST("shipment/task/me/payment/cash")
    fun confirmCashPayment(@Body request: CancelPaymentRequest): Single<QrisPaymentStatusResponse>
}
