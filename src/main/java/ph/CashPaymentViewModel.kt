package ph

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.rx.SingleIoMainTransformer
import com.quavivik.services.driver.data.other.entity.CancelPaymentRequest
import com.quavivik.services.driver.data.other.entity.PaymentMethodChangeRequest
import com.quavivik.services.driver.data.payment.PaymentApi
import com.quavivik.services.driver.data.payment.entity.GenerateQrisResponse
import com.quavivik.services.driver.data.payment.entity.QrisPaymentStatusResponse
import com.quavivik.services.driver.data.payment.entity.QrisResponse
import com.quavivik.services.driver.data.payment.entity.QrisUpdatePaymentStatusResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import model.PaidCodNotifModel
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The COD payment of one task, shared by QrisActivity and its QRIS, cash and info screens: the
 * task, its payment method and QR, and the calls that show, check, renew, switch and cancel it.
 * Each result is a one-time event, so a screen that opens later does not replay another's result.
 */
class CashPaymentViewModel(private val paymentApi: PaymentApi) : BaseViewModel() {

    private var task: CourierTask? = null
    private var qris: QrisResponse? = null
    private var paymentMethod: String? = null
    private var checkingQris = false
    private var countdown: Disposable? = null
    private var lastPaidCod: PaidCodNotifModel? = null

    val courierTask: CourierTask? get() = task
    val qrisResponse: QrisResponse? get() = qris
    val paymentType: String? get() = paymentMethod
    /** The reference of the QR shown, which a cancel needs. */
    val qrisId: String? get() = qris?.refId

    val generateQrisResult = SingleLiveEvent<Resource<GenerateQrisResponse>>()
    val paymentStatusResult = SingleLiveEvent<Resource<QrisPaymentStatusResponse>>()
    /** Seconds until the QR expires; zero or less once it has and may be renewed. */
    val regenerateCountdown = MutableLiveData<Long>()
    val paymentSuccessEvent = SingleLiveEvent<PaidCodNotifModel>()
    val changePaymentMethodResult = SingleLiveEvent<Resource<QrisUpdatePaymentStatusResponse>>()
    val cancelPaymentResult = SingleLiveEvent<Resource<QrisPaymentStatusResponse>>()
    val updateStatusResult = SingleLiveEvent<Resource<QrisPaymentStatusResponse>>()

    /** The cash screen's names of the method change and the cancel. */
    val qrisUpdateResult: LiveData<Resource<QrisUpdatePaymentStatusResponse>> get() = changePaymentMethodResult
    val taskResult: LiveData<Resource<QrisPaymentStatusResponse>> get() = cancelPaymentResult

    fun setCourierTask(courierTask: CourierTask) {
        task = courierTask
    }

    fun setQrisResponse(response: QrisResponse?) {
        qris = response
    }

    fun setQris(response: QrisResponse?) = setQrisResponse(response)

    fun setPaymentType(type: String) {
        paymentMethod = type
    }

    fun setPaymentMethod(method: String) = setPaymentType(method)

    fun updatePaymentMethod(method: String) = setPaymentType(method)

    fun getSelectedPaymentMethod(): String? = paymentMethod

    fun setCheckingQris(checking: Boolean) {
        checkingQris = checking
    }

    fun shouldCheckPaymentStatus(): Boolean = checkingQris

    /** Counts down to the QR's expiry, once a second, from the moment it is shown. */
    fun setExpiredDate(date: Date) {
        countdown?.dispose()
        val remaining = { (date.time - System.currentTimeMillis()) / 1000 }
        regenerateCountdown.value = remaining()
        countdown = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .map { remaining() }
            .takeUntil { it <= 0 }
            .subscribe { regenerateCountdown.value = it }
            .also { addToDisposables(it) }
    }

    fun setPaidCodEvent(notif: PaidCodNotifModel) {
        lastPaidCod = notif
    }

    /** A paid-COD push for this screen's task settles its payment. */
    fun onPaidCodEvent(notif: PaidCodNotifModel) {
        if (notif.taskId == task?.taskId) paymentSuccessEvent.value = notif
    }

    fun checkPaymentStatus() {
        val packageId = task?.entityId ?: return
        call(paymentStatusResult, paymentApi.getPaymentStatus(packageId))
    }

    /** A new QR in place of an expired one. */
    fun regenerateQris() {
        val packageId = task?.entityId ?: return
        call(generateQrisResult, paymentApi.generateQris(CancelPaymentRequest(packageId))) {
            qris = it.qris
        }
    }

    fun changePaymentMethod(taskId: String, method: String) =
        call(changePaymentMethodResult, paymentApi.changePaymentMethod(PaymentMethodChangeRequest(taskId, method)))

    /** Cancels the task's payment; payment names the method or the QR being cancelled. */
    fun cancelPayment(taskId: String, payment: String) =
        call(cancelPaymentResult, paymentApi.cancelPayment(CancelPaymentRequest(taskId)))

    fun confirmCashPayment() {
        val packageId = task?.entityId ?: return
        call(updateStatusResult, paymentApi.confirmCashPayment(CancelPaymentRequest(packageId)))
    }

    private fun <T> call(result: MutableLiveData<Resource<T>>, request: Single<T>, onSuccess: (T) -> Unit = {}) {
        result.value = Resource(ResourceStatus.LOADING)
        addToDisposables(
            request.compose(SingleIoMainTransformer()).subscribeObservableWithHandlers({
                onSuccess(it)
                result.value = Resource(ResourceStatus.SUCCESS, data = it)
            }, { result.value = Resource(ResourceStatus.ERROR, error = it) })
        )
    }
}
