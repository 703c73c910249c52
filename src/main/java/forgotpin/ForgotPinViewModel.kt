/*
 * Drives a forgot-PIN flow: it normalizes a phone number, asks whether an OTP may be requested,
 * sends one, counts down to its expiry, exchanges the entered code for a token, and then validates
 * and submits a new PIN. Each async step sets its input on a use case, subscribes to that use
 * case's execute(), and hands the subscription to addToDisposables. Results reach the UI as
 * Resource values with LOADING, SUCCESS or ERROR status, and one-shot outcomes use
 * SingleLiveEvent. requestId links sending to submitOtp, and phoneNumber plus the pin LiveData
 * feed updatePin, so these must be set before the later steps run.
 */
package forgotpin

import account.usecase.CanRequestOtpUseCase
import account.usecase.CreatePinUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.ForgotPinUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetOtpExpiryUseCase
import account.usecase.SendOtpUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.PhoneNumber
import app.base.BaseViewModel
import app.courier2.NewOtpResponse
import app.event2.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.extensions.subscribeObservableWithSuccess
import app.result.Resource
import app.result.ResourceStatus
import app.ui3.CallbackCountDownTimer
import com.quavivik.services.driver.domain.account.entity.User

class ForgotPinViewModel(
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val otpRequestUseCase: SendOtpUseCase,
    private val checkOtpRequestLimitUseCase: CanRequestOtpUseCase,
    private val getOtpRequestLimitUseCase: GetOtpExpiryUseCase,
    private val submitOtpUseCase: ExchangeOtpUseCase,
    private val validateNewPinUseCase: CreatePinUseCase,
    private val updatePinUseCase: ForgotPinUseCase
) : BaseViewModel(){
    /**
     * Each successful expiry lookup cancels the timer held here and starts a new one.
     */
    private var countDownTimer: CallbackCountDownTimer? = null
    /**
     * Set from the send response; submitOtp does nothing while this is null.
     */
    private var requestId: Int? = null
    /**
     * Read by updatePin; a successful OTP exchange in submitOtp overwrites it with the returned
     * token.
     */
    private var phoneNumber: String? = null

    private val _user = MutableLiveData<User?>()
    val user: LiveData<User?> = _user

    private val _otpRequest = SingleLiveEvent<Resource<NewOtpResponse>?>()
    val otpRequest: LiveData<Resource<NewOtpResponse>?> = _otpRequest

    private val _countdown = MutableLiveData<Long?>()
    val countdown: LiveData<Long?> get() = _countdown

    private val _otpSubmit = SingleLiveEvent<Resource<String>?>()
    val otpSubmit: LiveData<Resource<String>?> = _otpSubmit

    private val _pin = MutableLiveData<String>()
    /**
     * Private, so it is read only inside this class, by validateNewPin, updatePin and
     * checkPinMatch.
     */
    private val pin: LiveData<String> = _pin

    private val _confirmPin = MutableLiveData<String>()
    private val confirmPin: LiveData<String> = _confirmPin

    private val _pinMatch = SingleLiveEvent<Boolean>()
    val pinMatch: LiveData<Boolean> = _pinMatch

    private val _pinValid = MutableLiveData<Boolean>()
    val pinValid: LiveData<Boolean> = _pinValid

    private val _validatePinState = MutableLiveData<Resource<Boolean>?>()
    val validatePinState: LiveData<Resource<Boolean>?> = _validatePinState

    private val _updatePinState = MutableLiveData<Resource<Boolean>?>()
    val updatePinState: LiveData<Resource<Boolean>?> = _updatePinState

    private val _resetTrigger = SingleLiveEvent<Boolean?>()
    val resetTrigger: LiveData<Boolean?> = _resetTrigger

    /**
     * Builds the timer without starting it; the tick callback publishes each value to countdown
     * and the finish callback publishes 0.
     */
    private fun createCountdownTimer(future: Long): CallbackCountDownTimer {
        return CallbackCountDownTimer.create(
            future,
            1000,
            {
                _countdown.value = it
            },
            {
                _countdown.value = 0
            }
        )
    }

    /**
     * Posts LOADING before the call so the UI can react at once; on success it starts the expiry
     * lookup, saves the id for submitOtp, and only then posts SUCCESS.
     */
    private fun requestOtp(phoneNumber: String) {
        _otpRequest.value = Resource(ResourceStatus.LOADING)
        otpRequestUseCase.requestOtp(phoneNumber, "PIN_FORGOT")
        addToDisposables(subscribeObservableWithHandlers(
            otpRequestUseCase.execute(),
            {
                fetchOtpRequestLimit(phoneNumber)
                setRequestId(it.getOtpId())
                _otpRequest.value = Resource(ResourceStatus.SUCCESS, it)
            },
            {
                _otpRequest.value = Resource(ResourceStatus.ERROR, it)
            }
        ))

    }

    private fun startCountdown(future: Long) {
        // future is treated as an absolute epoch-millisecond time, so an expiry 90000 ms after now
        // gives a 90000 ms timer; an expiry already in the past gives zero or a negative span.
        val leftDiff = future - System.currentTimeMillis()
        // The old timer is cancelled before it is replaced, so two timers never write to countdown
        // at once.
        countDownTimer?.cancel()
        countDownTimer = createCountdownTimer(leftDiff).also {
            it.start()
        }
    }

    override fun onCleared() {
        // Stops the timer so its callbacks no longer update LiveData after the ViewModel is
        // cleared.
        countDownTimer?.cancel()
        super.onCleared()
    }

    fun checkAndRequestOtp(phoneNumber: String) {
        // Falls back to the raw input when parsing yields null, so the limit check still runs for
        // numbers PhoneNumber cannot read.
        val normalizedPhoneNumber = PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
        checkOtpRequestLimitUseCase.setPhoneNumberAndTime(normalizedPhoneNumber, System.currentTimeMillis())
        addToDisposables(subscribeObservableWithHandlers(
            checkOtpRequestLimitUseCase.execute(),
            {
                // true lets a new OTP be sent; false sends nothing and only sets pinValid to true.
                if (it) {
                    val newPhoneNumber =  PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
                    requestOtp(newPhoneNumber)
                } else {
                    _pinValid.value = true
                }
            },
            {
                // A failed limit check does not block the flow, because an OTP is requested
                // anyway.
                val newPhoneNumber =  PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
                requestOtp(newPhoneNumber)
            }
        ))
    }

    fun loadLocalUser() {
        addToDisposables(subscribeObservableWithSuccess(getLocalUserUseCase.execute()) {
            _user.value = it
        })
    }

    /**
     * Also called from requestOtp's success path; a failure here is reported on otpRequest rather
     * than on a channel of its own.
     */
    fun fetchOtpRequestLimit(phoneNumber: String) {
        val newPhoneNumber =  PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
        getOtpRequestLimitUseCase.setPhoneNumber(newPhoneNumber)
        addToDisposables(subscribeObservableWithHandlers(
            getOtpRequestLimitUseCase.execute(),
            {
                startCountdown(it)
            },
            {
                _otpRequest.value = Resource(ResourceStatus.ERROR, it)
            }
        ))
    }

    fun triggerReset() {
        this._resetTrigger.value = true
    }

    fun setRequestId(integer: Int?) {
        this.requestId = integer
    }

    fun setPin(pin: String) {
        this._pin.value = pin
    }

    fun setConfirmPin(pin: String) {
        this._confirmPin.value = pin
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    fun submitOtp(otp: String) {
        // Without an id from an earlier successful send there is nothing to exchange, so the call
        // returns without posting LOADING.
        val id = requestId ?: return

        _otpSubmit.value = Resource(ResourceStatus.LOADING)
        submitOtpUseCase.setOtpExchangeRequest(id, otp)
        addToDisposables(subscribeObservableWithHandlers(
            submitOtpUseCase.execute(),
            {
                // The token is kept in the phoneNumber field, which updatePin later passes as its
                // first argument.
                setPhoneNumber(it.getToken())
                _otpSubmit.value = Resource(ResourceStatus.SUCCESS, it.getToken())
            },
            {
                // Replace known server messages with the texts shown to the user
                it.response.message?.id =
                    if (it.response.message?.id.equals("Kode verifikasi salah", ignoreCase = true)) {
                        "Kode OTP tidak sesuai, cek kembali"
                    } else if (it.response.message?.id.equals("OTP sudah kadaluarsa", ignoreCase = true)) {
                        "Kode OTP sudah tidak berlaku lagi"
                    } else {
                        // Other messages are written back unchanged, and because the comparison
                        // ignores case, other casings of the two known texts are replaced too.
                        it.response.message?.id
                    }
                // Posted after the rewrite so that observers see the replaced text.
                _otpSubmit.value = Resource(ResourceStatus.ERROR, it)
            }
        ))
    }

    fun updatePin() {
        val phoneNumber = this.phoneNumber
        val pin = this.pin.value
        val confirmPin = this.confirmPin.value

        // If any input is missing, the method returns without touching updatePinState.
        if (phoneNumber == null || pin == null || confirmPin == null) return

        _updatePinState.value = Resource(ResourceStatus.LOADING)
        updatePinUseCase.setForgotPinRequest(phoneNumber, pin, confirmPin)
        addToDisposables(subscribeObservableWithHandlers(
            updatePinUseCase.execute(),
            {
                _updatePinState.value = Resource(ResourceStatus.SUCCESS, it.success)
            },
            {
                _updatePinState.value = Resource(ResourceStatus.ERROR, it)
            }
        ))
    }

    fun validateNewPin() {
        // Only the first PIN is sent for validation; the confirm value is not used here.
        val pin = this.pin.value ?: return

        _validatePinState.value = Resource(ResourceStatus.LOADING)
        validateNewPinUseCase.setCreatePinRequest(pin)
        addToDisposables(subscribeObservableWithHandlers(
            validateNewPinUseCase.execute(),
            {
                _validatePinState.value = Resource(ResourceStatus.SUCCESS, it.success)
            },
            {
                _validatePinState.value = Resource(ResourceStatus.ERROR, it)
            }
        ))
    }

    fun checkPinMatch() {
        // A null on either side gives false, so two unset fields never count as a match.
        _pinMatch.value = pin.value != null && confirmPin.value != null && pin.value == confirmPin.value
    }
}
