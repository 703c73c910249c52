/*
 * Declares the account HTTP endpoints as Retrofit calls. Each method maps to one path and verb and
 * sends its argument as the request body or as query parameters. It returns an RxJava Single, or a
 * Completable when no body comes back, so nothing runs until the caller subscribes. The repository
 * wraps these calls one to one.
 */
package app.account

import api.common.DataListResponse
import api.common.SuccessResponse
import app.courier2.ChangePasswordRequest
import app.courier2.LeaveHistoryListResponse
import app.courier2.NewOtpResponse
import app.courier2.OtpExchangeRequest
import app.courier2.OtpExchangeResponse
import app.courier2.OtpRequestRequest
import app.courier2.PasswordSuccessResponse
import app.courier2.ResetPasswordRequest
import app.courier2.SetUpFcmTokenRequest
import app.courier2.SetupPinRequest
import app.courier2.SubmitCancelLeaveRequest
import app.courier2.UpdatePinRequest
import app.courier2.UserProfileResponse
import app.courier2.ValidateNewPinRequest
import app.courier2.VerifyAccountRequest
import app.leave.LeaveStatusFilter
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountApi {
    @POST("account/courier/leave-schedule")
    fun postLeaveSchedule(@Body verifyAccountRequest: VerifyAccountRequest): Single<SuccessResponse>

    @POST("account/auth/password_reset")
    fun resetPassword(@Body request: ResetPasswordRequest): Single<PasswordSuccessResponse>

    @POST("account/pin/new-pin")
    fun createNewPin(@Body request: ValidateNewPinRequest): Single<SuccessResponse>

    @POST("account/auth/me/fcm")
    fun setUpFcmToken(@Body setUpFcmTokenRequest: SetUpFcmTokenRequest): Single<SuccessResponse>

    @POST("account/pin")
    fun createPin(@Body logoutRequest: SetupPinRequest): Single<SuccessResponse>

    /**
     * Page and per_page are passed through unchecked. Status becomes the status query value
     * through Retrofit's parameter conversion.
     */
    @GET("account/courier/leave-schedule/history/list")
    fun getLeaveScheduleHistory(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("status") status: LeaveStatusFilter
    ): Single<LeaveHistoryListResponse>

    @POST("account/auth/me/password")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Single<PasswordSuccessResponse>

    @POST("account/auth/otp/exchange")
    fun exchangeOtp(@Body otpExchangeRequest: OtpExchangeRequest): Single<OtpExchangeResponse>

    @PUT("account/pin")
    fun updatePin(@Body updatePinRequest: UpdatePinRequest): Single<SuccessResponse>

    /**
     * Sends a DELETE with no body, and the Completable only reports success or failure, so any
     * response content is dropped.
     */
    @DELETE("account/auth/me/fcm")
    fun deleteFcmToken(): Completable

    @POST("account/auth/otp/request")
    fun requestOtp(@Body request: OtpRequestRequest): Single<NewOtpResponse>

    /**
     * The request type travels as the request_type query string, and the repository passes the raw
     * value of a PinRequestType.
     */
    @GET("account/pin/check")
    fun checkPin(@Query("request_type") type: String): Single<SuccessResponse>

    @POST("account/courier/leave-schedule/approval")
    fun approveLeaveSchedule(@Body submitCancelLeaveRequest: SubmitCancelLeaveRequest): Single<SuccessResponse>

    @GET("account/profile/me")
    fun getProfile(): Single<UserProfileResponse>

    /**
     * Items of the returned list are typed Any?, so callers must cast or inspect them, and the
     * timezone value is sent exactly as given.
     */
    @GET("account/courier/leave-schedule/today")
    fun getTodayLeaveSchedule(
        @Query("timezone") timeZone: String
    ): Single<DataListResponse<Any?>>
}
