/*
 * Declares the payroll HTTP endpoints as a Retrofit interface. Retrofit builds the implementation,
 * joins each relative path to its base URL and fills the request from the parameter annotations.
 * Every call returns an RxJava Single that yields either one parsed response or an error. Read
 * calls take their filters either as a free-form query map or as an explicit date range, time zone
 * and paging pair, and the one POST sends a withdrawal request body.
 */
package app.di.service

import api.common.DataListResponse
import api.common.DataResponse
import api.common.SuccessResponse
import app.payroll.AdjustmentListResponse
import app.payroll.BonusListResponse
import app.payroll.CheckoutBalanceRequest
import app.payroll.HistoryCheckoutBalanceDetailResponse
import app.payroll.HistoryCheckoutBalanceResponseList
import app.payroll.PayrollBalanceResponse
import app.payroll.PayrollDetailResponse
import app.payroll.PayrollHeaderResponse
import app.payroll.PayrollListMultiResponse
import app.payroll.PayrollListSingleResponse
import app.payroll.WithdrawCheckResponse
import app.payroll.WithdrawConfigDataResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PayrollService {
    /**
     * Every entry of queryMap becomes one query parameter, so the caller's map decides the
     * filters; getPayableDetailList and getWithdrawalList work the same way.
     */
    @GET("payroll/payable/courier")
    fun getPayables(
        @QueryMap queryMap: Map<String, String>
    ): Single<PayrollHeaderResponse>

    /**
     * The id fills the {courierPayableID} path segment, e.g. 12 gives payroll/payable/courier/12.
     */
    @GET("payroll/payable/courier/{courierPayableID}")
    fun getPayableById(
        @Path("courierPayableID") courierPayableId: Long,
    ): Single<PayrollDetailResponse>

    @GET("payroll/payable/courier/list/detail")
    fun getPayableDetailList(
        @QueryMap queryMap: Map<String, String>
    ): Single<DataListResponse<PayrollListSingleResponse>>

    /**
     * A call with page 2 and perPage 20 adds page=2&per_page=20 beside date_from, date_to and
     * time_zone; the adjustment and bonus lists take the same five parameters.
     */
    @GET("payroll/payable/courier/list")
    fun getPayableList(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
        @Query("time_zone") timezone: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<DataListResponse<PayrollListMultiResponse>>

    @GET("payroll/manual-adjustment/list")
    fun getManualAdjustmentList(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
        @Query("time_zone") timezone: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<AdjustmentListResponse>

    @GET("payroll/withdrawal/list")
    fun getWithdrawalList(
        @QueryMap queryMap: Map<String, String>
    ): Single<DataListResponse<HistoryCheckoutBalanceResponseList>>

    @GET("payroll/bonus/list")
    fun getBonusList(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
        @Query("time_zone") timezone: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<BonusListResponse>

    @GET("payroll/withdrawal/config")
    fun getWithdrawalConfig(): Single<WithdrawConfigDataResponse>

    @GET("payroll/withdrawal/check")
    fun getWithdrawalCheck(): Single<WithdrawCheckResponse>

    @GET("payroll/courier/balance")
    fun getCourierBalance(): Single<PayrollBalanceResponse>

    @GET("payroll/withdrawal/detail")
    fun getWithdrawalDetail(
        @Query("withdrawal_id") withdrawalId: Int
    ): Single<DataResponse<HistoryCheckoutBalanceDetailResponse>>

    @POST("payroll/withdrawal/me")
    fun requestWithdrawal(@Body withdrawalRequest: CheckoutBalanceRequest): Single<SuccessResponse>
}
