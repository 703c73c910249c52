package ph

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import com.quavivik.services.driver.data.payment.PaymentApi

/** Makes QrisActivity's CashPaymentViewModel with the payment API that App's graph gives. */
class CashPaymentViewModelFactory : BaseViewModelFactory() {

    lateinit var paymentApi: PaymentApi

    init {
        getComponent().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CashPaymentViewModel(paymentApi) as T
}
