/*
 * ViewModel factory that gets its two checkout history use cases by field injection and hands them
 * to a new HistoryCheckoutViewModel.
 */
package history

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject
import payroll.HistoryCheckoutBalanceDetailUseCase
import payroll.HistoryCheckoutBalanceUseCase

class HistoryCheckoutViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getHistoryCheckoutBalanceUseCase: HistoryCheckoutBalanceUseCase

    @Inject
    lateinit var getHistoryCheckoutBalanceDetailUseCase: HistoryCheckoutBalanceDetailUseCase

    /**
     * Injection runs in init, so both lateinit fields are set before create can read them; if a
     * field were left unset, create would throw.
     */
    init {
        component.inject(this)
    }

    /**
     * Builds a HistoryCheckoutViewModel whatever class is asked for; cast throws
     * ClassCastException if modelClass is not compatible.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(HistoryCheckoutViewModel(getHistoryCheckoutBalanceUseCase, getHistoryCheckoutBalanceDetailUseCase))
    }
}
