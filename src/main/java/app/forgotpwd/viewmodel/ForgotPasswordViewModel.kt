/*
 * Drives the forgot-password OTP request. sendOtp checks the input and stores the phone number on
 * the send use case. It then asks the limit use case whether another OTP may be sent, and sends
 * one only on a yes. requestLimitStatus carries the input and limit codes. otpRequestState carries
 * loading, success or error of the send, and also errors from the limit check.
 */
package app.forgotpwd.viewmodel

import account.usecase.CanRequestOtpUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.PhoneNumber
import app.base.BaseViewModel
import app.courier2.NewOtpResponse
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus

class ForgotPasswordViewModel(
    private val otpRequestUseCase: SendOtpUseCase,
    private val checkOtpRequestLimitUseCase: CanRequestOtpUseCase
) : BaseViewModel() {
    companion object {
        const val REQUEST_REJECTED_BLANK_INPUT = 1
        const val REQUEST_OK = 0
    }

    private val mutableRequestLimitStatus = MutableLiveData<Int>()
    val requestLimitStatus: LiveData<Int> = mutableRequestLimitStatus

    private val mutableOtpRequestState = MutableLiveData<Resource<NewOtpResponse>>()
    val otpRequestState: LiveData<Resource<NewOtpResponse>> = mutableOtpRequestState

    private fun requestOtp() {
        mutableOtpRequestState.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(subscribeObservableWithHandlers(otpRequestUseCase.execute(), {
            // Copies the phone number onto the response so observers of otpRequestState receive it
            // with the result.
            it.setPhone(otpRequestUseCase.getPhoneNumber())
            mutableOtpRequestState.postValue(Resource(ResourceStatus.SUCCESS, it))
        }, { error ->
            mutableOtpRequestState.postValue(Resource(ResourceStatus.ERROR, error))
        }))
    }

    private fun checkOtpRequestLimit(currentSystemTimeMillis: Long) {
        // Reads the number stored by the requestOtp call in sendOtp, so that call must come first.
        checkOtpRequestLimitUseCase.setPhoneNumberAndTime(
            otpRequestUseCase.getPhoneNumber(),
            currentSystemTimeMillis
        )
        addToDisposables(subscribeObservableWithHandlers(checkOtpRequestLimitUseCase.execute(),
            {
                if (it) requestOtp()
                // 3: the OTP request limit has been reached
                else mutableRequestLimitStatus.postValue(3)
            }, {
                mutableOtpRequestState.postValue(Resource(ResourceStatus.ERROR, it))
        }))
    }

    fun sendOtp(phone: String, currentSystemTimeMillis: Long) {
        if (phone.isEmpty()) {
            mutableRequestLimitStatus.postValue(REQUEST_REJECTED_BLANK_INPUT)
        } else {
            // REQUEST_OK is posted before the limit check, so a later limit rejection follows it
            // on the same stream.
            mutableRequestLimitStatus.postValue(REQUEST_OK)
            val phoneNumber = PhoneNumber.parse(phone)

            // If parsing returns null the raw input is sent as typed; otherwise its international
            // format is used.
            otpRequestUseCase.requestOtp(phoneNumber?.toInternationalFormat() ?: phone)
            checkOtpRequestLimit(currentSystemTimeMillis)
        }
    }
}
