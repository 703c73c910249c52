/*
 * Declares account operations in two styles: RxJava Single and Completable calls that do nothing
 * until subscribed, and synchronous getters and setters for Boolean flags and a token string. Most
 * Single calls take one request object from app.courier2 and emit a response type, so callers
 * subscribe and handle errors themselves. Requests pair with methods exactly as declared, for
 * example registerDriver takes a ResetPasswordRequest, so check the types before reusing a method.
 */
package account

import api.common.DataListResponse
import api.common.SuccessResponse
import app.courier2.ChangePasswordRequest
import app.courier2.NewOtpResponse
import app.courier2.OtpExchangeRequest
import app.courier2.OtpExchangeResponse
import app.courier2.OtpRequestRequest
import app.courier2.PasswordSuccessResponse
import app.courier2.PinRequestType
import app.courier2.ResetPasswordRequest
import app.courier2.SetUpFcmTokenRequest
import app.courier2.SetupPinRequest
import app.courier2.SubmitCancelLeaveRequest
import app.courier2.UpdatePinRequest
import app.courier2.ValidateNewPinRequest
import app.courier2.VerifyAccountRequest
import app.leave.LeaveStatusFilter
import com.quavivik.services.driver.domain.account.entity.User
import courier.leave.HistoryLeaveList
import io.reactivex.Completable
import io.reactivex.Single

interface AccountService {
    fun setShowDialog(isShow:Boolean)
    fun setShowDialogBefore(isShowBefore:Boolean)
    fun getCurrentUser(): Single<User>
    fun verifyCode(param: VerifyAccountRequest): Single<SuccessResponse>
    fun registerDriver(param: ResetPasswordRequest): Single<PasswordSuccessResponse>
    fun updateProfile(param: ValidateNewPinRequest): Single<SuccessResponse>
    fun setUpFcmToken(setUpFCMTokenRequest: SetUpFcmTokenRequest): Single<SuccessResponse>
    fun logoutDevice(param: SetupPinRequest): Single<SuccessResponse>
    fun getTaskPage(page: Int, perPage: Int, status: LeaveStatusFilter): Single<HistoryLeaveList>
    fun resetPassword(param: ChangePasswordRequest): Single<PasswordSuccessResponse>
    fun checkVersion(param: OtpExchangeRequest): Single<OtpExchangeResponse>
    fun uploadPhoto(param: UpdatePinRequest): Single<SuccessResponse>
    fun logout(): Completable
    fun fetchNotifications(param: OtpRequestRequest): Single<NewOtpResponse>
    fun isLoggedIn(): Boolean
    fun setShowNotification(isShow:Boolean)
    /**
     * The caller passes the current time in milliseconds along with the phone number, and the
     * Boolean result comes through a Single.
     */
    fun checkPhoneNumber(
        phoneNumber: String,
        currentSystemTimeMillis: Long
    ): Single<Boolean>
    fun getUser(): Single<User>
    fun isRegistered(): Boolean
    fun saveUser(user: User): Completable
    fun updateStatus(type: PinRequestType): Single<SuccessResponse>
    /**
     * saveToken accepts null, but getToken declares a non-null String, so what getToken returns
     * after a null save depends on the implementation.
     */
    fun saveToken(token: String?)
    fun submitSelfie(param: SubmitCancelLeaveRequest): Single<SuccessResponse>
    fun isPermissionGranted(): Boolean
    fun setShowBeforeFlag(isShowBefore: Boolean)
    /**
     * Elements are typed Any?, so each caller has to cast the entries it reads.
     */
    fun getNotifications(): Single<DataListResponse<Any?>>
    fun getOtpExpiry(phoneNumber: String): Single<Long>
    fun getToken(): String
    fun isTokenValid(): Boolean
}
