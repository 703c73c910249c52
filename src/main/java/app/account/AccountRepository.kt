/*
 * Implements the account service by forwarding most calls to one AccountApi, keeping a cached user
 * in a DAO and small flags and timestamps in driver preferences. Profile loads write through to
 * the DAO and fall back to it on failure. OTP requests go to a second AccountApi instance and
 * record, per phone number, a block-until time that checkPhoneNumber and getOtpExpiry later read
 * back. Each boolean getter shares one preference with its matching setter, so it returns the last
 * value that setter wrote.
 */
package app.account

import account.AccountService
import api.common.DataListResponse
import api.common.SuccessResponse
import app.courier2.ChangePasswordRequest
import app.courier2.NewOtpResponse
import app.courier2.OtpExchangeRequest
import app.courier2.OtpRequestRequest
import app.courier2.PinRequestType
import app.courier2.ResetPasswordRequest
import app.courier2.SetUpFcmTokenRequest
import app.courier2.SetupPinRequest
import app.courier2.SubmitCancelLeaveRequest
import app.courier2.UpdatePinRequest
import app.courier2.ValidateNewPinRequest
import app.courier2.VerifyAccountRequest
import app.leave.LeaveStatusFilter
import app.mapper.LeaveHistoryMapper
import app.mapper.UserProfileMapper
import app.util2.DateUtil
import app.util2.TimeConstants
import com.quavivik.services.driver.domain.account.entity.User
import courier.leave.HistoryLeaveList
import driver.storage.DriverPreferences
import io.reactivex.Completable
import io.reactivex.Single

class AccountRepository(
    private val accountApi: AccountApi,
    private val accountApiV2: AccountApi,
    private val userDao: UserDao,
    private val sharedPrefs: DriverPreferences
) : AccountService {

    override fun getCurrentUser(): Single<User> {
        // Fetches the profile, maps it and stores it before emitting it, so the DAO holds the
        // latest user once the Single succeeds. Any failure, from the network, the mapper or the
        // save, falls back to the cached user. If that also fails, the original error is emitted
        // rather than the cache error.
        return accountApi.getProfile()
            .flatMap { response ->
                return@flatMap UserProfileMapper.map(response)
                    .let { user ->
                        saveUser(user)
                            .toSingle { user }
                    }
            }
            .onErrorResumeNext { e: Throwable -> getUser().onErrorResumeNext(Single.error(e)) }
    }

    override fun verifyCode(param: VerifyAccountRequest) =
        accountApi.postLeaveSchedule(param)

    override fun registerDriver(param: ResetPasswordRequest) =
        accountApi.resetPassword(param)

    override fun updateProfile(param: ValidateNewPinRequest) =
        accountApi.createNewPin(param)

    override fun setUpFcmToken(setUpFCMTokenRequest: SetUpFcmTokenRequest) =
        accountApi.setUpFcmToken(setUpFCMTokenRequest)

    override fun logoutDevice(param: SetupPinRequest) =
        accountApi.createPin(param)

    override fun getTaskPage(
        page: Int,
        perPage: Int,
        status: LeaveStatusFilter
    ): Single<HistoryLeaveList> = accountApi.getLeaveScheduleHistory(page, perPage, status)
        .map {
            // Keeps the server's pagination as is and only converts each leave entry through
            // LeaveHistoryMapper.
            HistoryLeaveList(
                data = LeaveHistoryMapper.mapAll(it.leaves),
                pagination = it.pagination
            )
        }

    override fun resetPassword(param: ChangePasswordRequest) =
        accountApi.changePassword(param)

    override fun checkVersion(param: OtpExchangeRequest) =
        accountApi.exchangeOtp(param)

    override fun uploadPhoto(param: UpdatePinRequest) =
        accountApi.updatePin(param)

    override fun logout(): Completable = accountApi.deleteFcmToken()

    override fun fetchNotifications(param: OtpRequestRequest): Single<NewOtpResponse> {
        // Uses the second API instance, and the block-until time is stored only after a successful
        // response, so a failed request does not throttle the number.
        return accountApiV2.requestOtp(param)
            .doOnSuccess {
                saveOtpRequestTime(param.getPhoneNumber())
            }
    }

    override fun isLoggedIn() = sharedPrefs.pointMenuOnboarding

    override fun setShowNotification(isShow: Boolean) {
        sharedPrefs.pointMenuOnboarding = isShow
    }

    override fun checkPhoneNumber(
        phoneNumber: String,
        currentSystemTimeMillis: Long
    ): Single<Boolean> {
        var lastRequestTime = sharedPrefs.getLongForPhone(phoneNumber)
        // A negative stored value is treated as zero, which is never in the future, so the phone
        // number is allowed.
        if (lastRequestTime < 0) {
            lastRequestTime = 0L
        }
        // The stored value is the time until which a new request is blocked
        return if (lastRequestTime > currentSystemTimeMillis && lastRequestTime - currentSystemTimeMillis <= TimeConstants.SESSION_TIMEOUT_MILLIS) {
            Single.just(false)
        } else {
            Single.just(true)
        }
    }

    override fun getUser(): Single<User> {
        return userDao.getFirst().toSingle()
    }

    override fun isRegistered(): Boolean = sharedPrefs.accountMenuBadgeDayShow

    /**
     * fromCallable defers the DAO write until subscription, and any exception it throws becomes
     * the Completable's error.
     */
    override fun saveUser(user: User): Completable =
        Completable.fromCallable { userDao.updateUser(user) }

    override fun updateStatus(type: PinRequestType) =
        accountApi.checkPin(type.value)

    /**
     * A null token is stored as an empty string.
     */
    override fun saveToken(value: String?) {
        sharedPrefs.fcmToken = value.orEmpty()
    }

    override fun submitSelfie(param: SubmitCancelLeaveRequest): Single<SuccessResponse> =
        accountApi.approveLeaveSchedule(param)

    override fun isPermissionGranted(): Boolean = sharedPrefs.accountMenuBadgeShow

    override fun setShowBeforeFlag(isShowBefore: Boolean) {
        sharedPrefs.accountMenuBadgeDayShow = isShowBefore
    }

    override fun setShowDialogBefore(isShowBefore: Boolean) {
        sharedPrefs.accountMenuBadgeShow = isShowBefore
    }

    override fun getNotifications(): Single<DataListResponse<Any?>> =
        accountApi.getTodayLeaveSchedule(DateUtil.instance.timeZoneOffset)

    override fun getOtpExpiry(phoneNumber: String): Single<Long> {
        // Returns the raw stored block-until time, without the negative clamp that
        // checkPhoneNumber applies.
        return Single.just(sharedPrefs.getLongForPhone(phoneNumber))
    }

    override fun getToken(): String = sharedPrefs.fcmToken

    override fun isTokenValid(): Boolean = sharedPrefs.scoreBoardBadgeShow

    private fun saveOtpRequestTime(phoneNumber: String) {
        sharedPrefs.setLongForPhone(
            phoneNumber, System.currentTimeMillis() + TimeConstants.SESSION_TIMEOUT_MILLIS
        )
    }

    override fun setShowDialog(isShow: Boolean) {
        sharedPrefs.scoreBoardBadgeShow = isShow
    }

}
