/*
 * Runs a PIN setup flow backed by a one-time password (OTP). The screen stores the PIN and its
 * confirmation, then calls requestOtp, which either sends a new OTP through registerPin or reuses
 * the earlier request. It then counts down to the OTP's expiry. verifyOtp trades the code for a
 * token, and setupPin uses that token to submit both PIN values. Shared state ties the steps
 * together: otpRequestId is written by registerPin or setOtpRequestId and read by verifyOtp, and
 * setupPin reads the stored PIN values, so setPin and setConfirmPin must run before the OTP is
 * verified.
 */
package app.setuppin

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
import account.usecase.CanRequestOtpUseCase
import account.usecase.ExchangeOtpUseCase
import account.usecase.GetCurrentUserUseCase
import account.usecase.GetOtpExpiryUseCase
import account.usecase.ResetPinUseCase
import account.usecase.SendOtpUseCase
import com.quavivik.services.driver.domain.account.entity.User

class SetupPinViewModel(
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val otpRequestUseCase: SendOtpUseCase,
    private val checkOtpRequestLimitUseCase: CanRequestOtpUseCase,
    private val getOtpRequestLimitUseCase: GetOtpExpiryUseCase,
    private val submitOtpUseCase: ExchangeOtpUseCase,
    private val setupPinUseCase: ResetPinUseCase
): BaseViewModel() {

    /**
     * setupPin and checkPinMatch read the PIN back from here through pinLiveData.value, not from a
     * parameter.
     */
    private val pin = MutableLiveData<String?>()
    val pinLiveData: LiveData<String?>
        get() = pin

    /**
     * setupPin and checkPinMatch read the confirmation back from here through
     * confirmPinLiveData.value.
     */
    private val confirmPin = SingleLiveEvent<String?>()
    val confirmPinLiveData: LiveData<String?>
        get() = confirmPin

    private val isPinMatch = SingleLiveEvent<Boolean?>()
    val pinMatchLiveData: LiveData<Boolean?>
        get() = isPinMatch

    private val currentUser = MutableLiveData<User?>()
    val userLiveData: LiveData<User?>
        get() = currentUser

    /**
     * verifyOtp does nothing while this is null, so either a successful registerPin or a
     * setOtpRequestId call must come first.
     */
    private var otpRequestId: Int? = null

    private val otpRequestResult = MutableLiveData<Resource<NewOtpResponse?>?>()
    val pinRegisterResultLive: LiveData<Resource<NewOtpResponse?>?>
        get() = otpRequestResult
    /**
     * Setting null lets an observer tell "no pending result" apart from the last SUCCESS or ERROR
     * it already handled.
     */
    fun clearPinRegisterResult() {
        otpRequestResult.value = null
    }

    /**
     * Receives the remaining milliseconds on each tick and 0 when the timer finishes.
     */
    private val countdownTimer = MutableLiveData<Long>()
    val countdownLive: LiveData<Long>
        get() = countdownTimer
    private var timer: CallbackCountDownTimer? = null

    private val otpExchangeResult = SingleLiveEvent<Resource<String?>>()
    val otpStatusLive: LiveData<Resource<String?>>
        get() = otpExchangeResult

    private val otpRequestSuccess = SingleLiveEvent<Boolean>()
    val requestOtpSuccessLive: LiveData<Boolean>
        get() = otpRequestSuccess

    private val pinResult = MutableLiveData<Resource<Boolean>>()
    val setupPinStatusLive: LiveData<Resource<Boolean>>
        get() = pinResult

    fun setOtpRequestId(otpRequestId: Int?) {
        this.otpRequestId = otpRequestId
    }

    fun setPin(pin: String) {
        this.pin.value = pin
    }

    fun setConfirmPin(pin: String) {
        this.confirmPin.value = pin
    }

    fun loadLocalUser() {
        addToDisposables(subscribeObservableWithSuccess(
            getLocalUserUseCase.execute(),
            onSuccess = { currentUser.value = it }
        ))
    }

    /**
     * The limit use case gets the formatted phone and the current time. If it emits true, or
     * fails, a new OTP is sent. If it emits false, only the success event fires and the earlier
     * OTP request is reused. An unparseable number is passed on unchanged.
     */
    fun requestOtp(phoneNumber: String) {
        val formattedPhone =
            PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
        checkOtpRequestLimitUseCase.setPhoneNumberAndTime(formattedPhone, System.currentTimeMillis())
        addToDisposables(subscribeObservableWithHandlers(
            this.checkOtpRequestLimitUseCase.execute(),
            onSuccess = { isNeedToFetchInitialRequest ->
                if (isNeedToFetchInitialRequest) {
                    val formatPhoneNumber: String =
                        PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
                    registerPin(formatPhoneNumber)
                } else {
                    otpRequestSuccess.value = true
                }
            },
            onError = {
                val formatPhoneNumber: String =
                    PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
                registerPin(formatPhoneNumber)
            }
        ))
    }

    /**
     * The use case emits an expiry time in epoch milliseconds, which drives the countdown.
     * Failures are published on the OTP request channel, not on a separate one.
     */
    fun fetchOtpRequestLimit(phoneNumber: String) {
        getOtpRequestLimitUseCase.setPhoneNumber(
            PhoneNumber.parse(phoneNumber)?.toInternationalFormat() ?: phoneNumber
        )
        addToDisposables(subscribeObservableWithHandlers(
            getOtpRequestLimitUseCase.execute(),
            onSuccess = {
                startCountdown(it)
            },
            onError = {
                otpRequestResult.value = Resource(ResourceStatus.ERROR, it)
            }
        ))
    }

    /**
     * Example: an endTime 60000 ms after now gives 60000 remaining, so the counter ticks down once
     * a second. Any earlier timer is cancelled first so that two timers never write to the
     * countdown.
     */
    private fun startCountdown(endTime: Long) {
        val remainingTimeInMillis = endTime - System.currentTimeMillis()
        timer?.cancel()
        timer = createCountdownTimer(remainingTimeInMillis)
        timer?.start()
    }

    /**
     * Cancels the timer before the ViewModel is cleared so its callbacks stop writing to the
     * countdown.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * The tick interval is 1000 ms, so observers see the remaining time refreshed about once per
     * second.
     */
    private fun createCountdownTimer(millisInFuture: Long): CallbackCountDownTimer {
        return CallbackCountDownTimer.create(
            millisInFuture,
            1000,
            onTickAction = { millisUntilFinished -> countdownTimer.value = millisUntilFinished },
            onFinishAction = { countdownTimer.value = 0L }
        )
    }

    /**
     * LOADING is published before the exchange. On success the token is published and then passed
     * straight to setupPin, so the PIN is submitted without any further call from the UI.
     */
    fun verifyOtp(otp: String) {
        val requestedOtpId = otpRequestId
        if (requestedOtpId != null) {
            otpExchangeResult.value = Resource(ResourceStatus.LOADING)
            submitOtpUseCase.setOtpExchangeRequest(requestedOtpId, otp)
            addToDisposables(subscribeObservableWithHandlers(
                submitOtpUseCase.execute(),
                onSuccess = {
                    otpExchangeResult.value = Resource(ResourceStatus.SUCCESS, it.getToken())
                    setupPin(it.getToken())
                },
                onError = { error ->
                    // Replace known server messages with user-facing text
                    error.response.message?.apply {
                        // The error's id is compared, ignoring case, against two known server
                        // messages, and a match is replaced with the user-facing text. Any other
                        // id is kept. The error object is changed in place before it is published.
                        val newErrorMessage = when {
                            this.id?.equals(
                                other = "Kode verifikasi salah",
                                ignoreCase = true
                            ) == true -> {
                                "Kode OTP tidak sesuai, cek kembali"
                            }
                            this.id?.equals(
                                other = "OTP sudah kadaluarsa",
                                ignoreCase = true
                            ) == true -> {
                                "Kode OTP sudah tidak berlaku lagi"
                            }
                            else -> this.id
                        }
                        this.id = newErrorMessage
                    }
                    otpExchangeResult.value = Resource(ResourceStatus.ERROR, error)
                }
            ))
        }
    }

    /**
     * Requests an OTP with the purpose "PIN_REGISTER". On success it starts the expiry countdown,
     * stores the returned OTP id for verifyOtp, and then publishes the response.
     */
    private fun registerPin(phone: String) {
        otpRequestResult.value = Resource(ResourceStatus.LOADING)
        otpRequestUseCase.requestOtp(phone, "PIN_REGISTER")
        addToDisposables(subscribeObservableWithHandlers(
            otpRequestUseCase.execute(),
            onSuccess = {
                fetchOtpRequestLimit(phone)
                setOtpRequestId(it.getOtpId())
                otpRequestResult.value = Resource(ResourceStatus.SUCCESS, it)
            },
            onError = { otpRequestResult.value = Resource(ResourceStatus.ERROR, it) }
        ))
    }

    /**
     * If either PIN value is still null, nothing happens and no status is published. Otherwise
     * both values are sent as stored, because matching is checked separately by checkPinMatch.
     */
    private fun setupPin(otpToken: String) {
        val localPin = pinLiveData.value
        val localPinConfirm = confirmPinLiveData.value
        if (localPin != null && localPinConfirm != null) {
            pinResult.value = Resource(ResourceStatus.LOADING)
            setupPinUseCase.setResetPinRequest(otpToken, localPin, localPinConfirm)
            addToDisposables(subscribeObservableWithHandlers(
                setupPinUseCase.execute(),
                onSuccess = { pinResult.value = Resource(ResourceStatus.SUCCESS, it.success) },
                onError = { pinResult.value = Resource(ResourceStatus.ERROR, it) }
            ))
        }
    }

    /**
     * Returns false when either value is null. Example: "1234" and "1234" give true, while "1234"
     * and null give false.
     */
    fun checkPinMatch() {
        isPinMatch.value = pinLiveData.value != null &&
                confirmPinLiveData.value != null &&
                pinLiveData.value == confirmPinLiveData.value
    }
}
