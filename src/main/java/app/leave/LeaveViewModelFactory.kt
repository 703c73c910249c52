/*
 * Creates LeaveFormViewModel instances. The init block fills the injected use cases and the
 * Mixpanel tracker from the component. create then passes them, in field order, to the view model
 * constructor. Injection must finish first, since reading an unset lateinit field throws.
 */
package app.leave

import androidx.lifecycle.ViewModel

import app.base.BaseViewModelFactory

import app.analytics.MixpanelTracker

import account.usecase.ChangePhoneNumberUseCase
import account.usecase.GetAppConfigUseCase
import account.usecase.PagedAccountListUseCase
import account.usecase.VerifyAccountUseCase

import javax.inject.Inject

class LeaveViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getTodayLeaveListUseCase: GetAppConfigUseCase

    @Inject
    lateinit var getLeaveHistoryListUseCase: PagedAccountListUseCase

    @Inject
    lateinit var submitLeaveFormsUseCase: VerifyAccountUseCase

    @Inject
    lateinit var submitCancelLeaveFormsUseCase: ChangePhoneNumberUseCase

    @Inject
    lateinit var mixpanelTracker: MixpanelTracker

    init {
        getComponent().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A LeaveFormViewModel is built whatever modelClass is requested, and Class.cast throws
        // ClassCastException if that class cannot hold it.
        return modelClass.cast(
            LeaveFormViewModel(
                getTodayLeaveListUseCase,
                getLeaveHistoryListUseCase,
                submitLeaveFormsUseCase,
                submitCancelLeaveFormsUseCase,
                mixpanelTracker,
            )
        )
    }
}
