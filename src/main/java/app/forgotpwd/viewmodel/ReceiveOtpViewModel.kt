/*
 * Handles the OTP entry step. submitOtp exchanges the typed code and the current request id for a
 * token. checkResendLimit asks the limit use case whether another code may be sent and, if so,
 * resends one to the stored phone number. Each action reports through its own LiveData, and a
 * refused resend posts RESEND_REJECTED_TOO_MANY to requestLimitStatus.
 */
package app.forgotpwd.viewmodel

import account.usecase.CanRequestOtpUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus

class ReceiveOtpViewModel(
    private val submitOtpUseCase: ExchangeOtpUseCase,
    private val otpRequestUseCase: SendOtpUseCase,
    private val checkOtpRequestLimitUseCase: CanRequestOtpUseCase
) : BaseViewModel() {
    companion object {
        const val RESEND_REJECTED_TOO_MANY = 1
    }

    /**
     * Must be set before checkResendLimit, which reads it for the limit check and the resend.
     */
    lateinit var phoneNumber: String
    /**
     * Sent with each submitted code; it starts at 0 and is replaced by the id from each successful
     * resend.
     */
    var otpRequestId: Int = 0
    var extraPageKey: String = "extra_page_new_password"

    private val mutableOtpSubmitState = MutableLiveData<Resource<String>>()
    val otpSubmitState: LiveData<Resource<String>> = mutableOtpSubmitState

    private val mutableResendState = MutableLiveData<Resource<String>>()
    val resendState: LiveData<Resource<String>> = mutableResendState

    private val mutableRequestLimitStatus = MutableLiveData<Int>()
    val requestLimitStatus: LiveData<Int> = mutableRequestLimitStatus

    private fun resendOtp() {
        mutableResendState.postValue(Resource(ResourceStatus.LOADING))
        otpRequestUseCase.requestOtp(phoneNumber)
        addToDisposables(subscribeObservableWithHandlers(
            otpRequestUseCase.execute(), {
                // Submits after this point use the new id instead of the earlier one.
                otpRequestId = it.getOtpId()
                mutableResendState.postValue(Resource(ResourceStatus.SUCCESS))
            }, {
                mutableResendState.postValue(Resource(ResourceStatus.ERROR, it))
            }
        ))
    }

    fun submitOtp(otp: String) {
        mutableOtpSubmitState.postValue(Resource(ResourceStatus.LOADING))
        submitOtpUseCase.setOtpExchangeRequest(otpRequestId, otp)
        addToDisposables(subscribeObservableWithHandlers(submitOtpUseCase.execute(), {
            mutableOtpSubmitState.postValue(Resource(ResourceStatus.SUCCESS, it.getToken()))
        }, {
            mutableOtpSubmitState.postValue(Resource(ResourceStatus.ERROR, it))
        }))
    }

    fun checkResendLimit(currentSystemTimeMillis: Long) {
        checkOtpRequestLimitUseCase.setPhoneNumberAndTime(phoneNumber, currentSystemTimeMillis)
        // Only a success handler is given here, unlike the other subscriptions in these view
        // models.
        addToDisposables(subscribeObservableWithSuccess(checkOtpRequestLimitUseCase.execute()) {
            if (it) resendOtp()
            else mutableRequestLimitStatus.postValue(RESEND_REJECTED_TOO_MANY)
        })
    }
}
