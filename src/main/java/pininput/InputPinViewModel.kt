/*
 * Backs the PIN entry screen: it loads the current user, requests OTPs, runs the forgot-PIN flow
 * behind an OTP request-limit check, and submits a balance checkout guarded by the PIN. Each async
 * call configures its use case first, then subscribes to the use case's buildSingle and registers
 * the subscription with addToDisposables. Progress is reported as Resource values (LOADING, then
 * SUCCESS or ERROR) through LiveData, which the class exposes read-only. The timer getters and
 * setters pass straight through to PayrollPreferences, each paired with an unrelated-sounding
 * preference key.
 */
package pininput

import account.usecase.CanRequestOtpUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.SendOtpUseCase
import account.usecase.SetAccountTypeUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.PhoneNumber
import api.common.SuccessResponse
import app.base.BaseViewModel
import app.courier2.NewOtpResponse
import app.courier2.PinRequestType
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.payroll.CheckoutBalanceRequest
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.payroll.entity.CheckoutBalance
import payroll.CheckoutRequestUseCase
import payroll.PayrollNoteProvider
import payroll.PayrollPreferences

class InputPinViewModel constructor(
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val otpRequestUseCase: SendOtpUseCase,
    private val checkOtpRequestLimitUseCase: CanRequestOtpUseCase,
    private val checkoutBalanceUseCase: CheckoutRequestUseCase,
    private val checkPinUseCase: SetAccountTypeUseCase,
    private val checkIsTimerInputPinUseCase: PayrollPreferences,
    private val phoneNumberCsWithDrawal: PayrollNoteProvider
) : BaseViewModel() {

    private val mutableUser = MutableLiveData<User>()
    val user get() = mutableUser as LiveData<User>

    /**
     * The OTP result and the limit flag use SingleLiveEvent, while the user, PIN and forgot-PIN
     * results are plain MutableLiveData.
     */
    private val mutableOtpResult = SingleLiveEvent<Resource<NewOtpResponse>>()
    val otpResult get() = mutableOtpResult as LiveData<Resource<NewOtpResponse>>

    private val mutableOtpLimitReached = SingleLiveEvent<Boolean>()
    val otpLimitReached get() = mutableOtpLimitReached as LiveData<Boolean>

    private val mutablePinResult = MutableLiveData<Resource<SuccessResponse>>()
    val pinResult get() = mutablePinResult as LiveData<Resource<SuccessResponse>>

    private val mutableForgotPinStatus = MutableLiveData<Resource<String>>()
    val forgotPinStatus get() = mutableForgotPinStatus as LiveData<Resource<String>>

    fun loadLocalUser() {
        addToDisposables(subscribeObservableWithSuccess(
            getLocalUserUseCase.buildSingle(), {
                mutableUser.postValue(it)
            }
        ))
    }

    fun requestOtp(phoneNumber: String) {
        // postValue hands values to the main thread, and only the last of several pending posts is
        // delivered, so a very fast result can replace LOADING before observers see it.
        mutableOtpResult.postValue(Resource(ResourceStatus.LOADING))
        // The phone number and the "PIN_FORGOT" purpose are set on the use case before its Single
        // is built.
        otpRequestUseCase.requestOtp(phoneNumber, "PIN_FORGOT")
        addToDisposables(subscribeObservableWithHandlers(
            otpRequestUseCase.buildSingle(), {
            mutableOtpResult.postValue(Resource(ResourceStatus.SUCCESS, it))
        }, {
            mutableOtpResult.postValue(Resource(ResourceStatus.ERROR, it))
        }))
    }

    fun checkOtpRequestLimit(phoneNumber: String) {
        // When parsing or formatting yields null, the raw input is used as the limit key.
        val phone = PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
        // The current time is passed together with the number so the use case can judge the
        // request limit.
        checkOtpRequestLimitUseCase.setPhoneNumberAndTime(phone, System.currentTimeMillis())
        addToDisposables(subscribeObservableWithHandlers(
            checkOtpRequestLimitUseCase.buildSingle(), {
            // true means another request is allowed and the forgot-PIN flow starts; false only
            // raises the limit flag.
            if (it) {
                // The raw phoneNumber is passed on, not the normalized phone used for the limit
                // check.
                submitForgotPin(phoneNumber)
            } else {
                mutableOtpLimitReached.postValue(true)
            }
        }, {
            // A failing limit check does not block the user; it continues exactly as if the limit
            // allowed it.
            submitForgotPin(phoneNumber)
        }))
    }

    fun submitCheckoutPin(pin: String, request: CheckoutBalance) {
        mutablePinResult.postValue(Resource(ResourceStatus.LOADING))
        // Inside with, this is the new request holding the transfer amount and the PIN, and it is
        // given to the use case before buildSingle.
        with(CheckoutBalanceRequest(request.totalTransfer, pin)) {
            checkoutBalanceUseCase.updateCheckoutRequest(this)
            addToDisposables(subscribeObservableWithHandlers(
                checkoutBalanceUseCase.buildSingle(), {
                mutablePinResult.postValue(Resource(ResourceStatus.SUCCESS, it))
            }, {
                mutablePinResult.postValue(Resource(ResourceStatus.ERROR, it))
            }))
        }
    }

    private fun submitForgotPin(phoneNumber: String) {
        mutableForgotPinStatus.postValue(Resource(ResourceStatus.LOADING))
        checkPinUseCase.setAccountType(PinRequestType.FORGOT)
        addToDisposables(subscribeObservableWithHandlers(
            checkPinUseCase.buildSingle(), {
            // On success the phone number is posted as the data, so the screen can carry it into
            // the next step.
            mutableForgotPinStatus.postValue(Resource(ResourceStatus.SUCCESS, phoneNumber))
        }, {
            mutableForgotPinStatus.postValue(Resource(ResourceStatus.ERROR, it))
        }))
    }

    fun getTimerLimit(): Long {
        // The timer limit is stored under the preference's balance-limit value.
        return checkIsTimerInputPinUseCase.getBalanceLimit()
    }

    fun setTimerLimit(data: Long) {
        checkIsTimerInputPinUseCase.setBalanceLimit(data)
    }

    fun isInputPinTimerRunning(): Boolean {
        // "Timer running" is stored in the preference's onboarding-done flag.
        return checkIsTimerInputPinUseCase.isOnboardingDone()
    }

    fun setTimerActive(data: Boolean) {
        checkIsTimerInputPinUseCase.setOnboardingDone(data)
    }

    fun getTimerRemaining(): Long {
        // The remaining time is kept in the preference's last-withdraw-time slot.
        return checkIsTimerInputPinUseCase.getLastWithdrawTime()
    }

    fun setTimerRemaining(data: Long) {
        checkIsTimerInputPinUseCase.setLastWithdrawTime(data)
    }

    fun getCsWithdrawalPhoneNumber(): String {
        return phoneNumberCsWithDrawal.getNote()
    }
}
