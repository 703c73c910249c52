/*
 * Backs the payroll checkout screen with four LiveData streams: the user profile, the balance, the
 * withdraw configuration and whether a PIN is set. Each fetch method first posts LOADING, then
 * subscribes to its use case. It then posts SUCCESS with the result or ERROR with the failure, and
 * keeps the subscription through addToDisposables. checkPinSet reuses the profile use case, so it
 * and fetchUser each call its execute separately. csPhoneNumber is read from the note provider on
 * each access.
 */
package payroll2

import account.usecase.GetProfileUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.SuccessResponse
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.domain.account.entity.User
import com.quavivik.services.driver.domain.payroll.entity.Balance
import com.quavivik.services.driver.domain.payroll.entity.WithdrawConfig
import payroll.BalanceUseCase
import payroll.CheckoutRequestUseCase
import payroll.PayrollNoteProvider
import payroll.WithdrawConfigUseCase

class CheckoutViewModel(
    private val getUserUseCase: GetProfileUseCase,
    private val getBalanceUseCase: BalanceUseCase,
    private val checkoutBalanceUseCase: CheckoutRequestUseCase,
    private val getWithdrawConfigUseCase: WithdrawConfigUseCase,
    private val phoneNumberCsWithDrawl: PayrollNoteProvider
) : BaseViewModel() {
    /**
     * Mutable sources stay private; screens observe only the read-only LiveData views that sit
     * next to them.
     */
    private val _user = MutableLiveData<Resource<User>>()
    val user: LiveData<Resource<User>> = _user

    private val _balance = MutableLiveData<Resource<Balance>>()
    val balance: LiveData<Resource<Balance>> = _balance

    private val _pinSet = MutableLiveData<Resource<Boolean>>()
    val pinSet: LiveData<Resource<Boolean>> = _pinSet

    private val _addTime = MutableLiveData<Resource<SuccessResponse>>()
    private val addTime: LiveData<Resource<SuccessResponse>> = _addTime

    private val _withdrawConfig = MutableLiveData<Resource<WithdrawConfig>>()
    val withdrawConfig: LiveData<Resource<WithdrawConfig>> = _withdrawConfig

    /**
     * Fetched from the payroll note provider each time it is read; no copy is kept in this view
     * model.
     */
    val csPhoneNumber: String
        get() = phoneNumberCsWithDrawl.getNote()

    // Function untuk mendapatkan user
    fun fetchUser() {
        // LOADING is posted before subscribing so observers can show progress. Because postValue
        // dispatches later, only the latest of several quick posts may reach observers.
        _user.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(subscribeObservableWithHandlers(
            getUserUseCase.execute(),
            onSuccess = {
                _user.postValue(Resource(ResourceStatus.SUCCESS, it))
            },
            onError = {
                _user.postValue(Resource(ResourceStatus.ERROR, it))
            }
        ))
    }

    // Function untuk mendapatkan balance
    fun fetchBalance() {
        _balance.postValue(Resource(ResourceStatus.LOADING))
        // Each subscription here is passed to addToDisposables.
        addToDisposables(
            subscribeObservableWithHandlers(
                getBalanceUseCase.execute(),
                onSuccess = {
                    _balance.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                onError = {
                    _balance.postValue(Resource(ResourceStatus.ERROR, it))
                }
            )
        )
    }

    // Function untuk mendapatkan fetchWithdrawConfig
    fun fetchWithdrawConfig() {
        // Same pattern as the other fetches: the withdraw config reaches observers only through
        // withdrawConfig, first as LOADING, then as SUCCESS or ERROR.
        _withdrawConfig.postValue(Resource(ResourceStatus.LOADING))
        addToDisposables(subscribeObservableWithHandlers(
            getWithdrawConfigUseCase.execute(),
            onSuccess = {
                _withdrawConfig.postValue(Resource(ResourceStatus.SUCCESS, it))
            },
            onError = {
                _withdrawConfig.postValue(Resource(ResourceStatus.ERROR, it))
            }
        ))
    }

    // Function untuk mengecek status pin
    fun checkPinSet() {
        _pinSet.postValue(Resource(ResourceStatus.LOADING))
        // Maps the profile to a Boolean: only an isPinSet of true gives true, while false or null
        // gives false. For example, a user whose isPinSet is null posts SUCCESS with false, so a
        // missing flag counts as no PIN.
        addToDisposables(subscribeObservableWithHandlers(
            getUserUseCase.execute(),
            onSuccess = {
                _pinSet.postValue(Resource(ResourceStatus.SUCCESS, it.isPinSet == true))
            },
            onError = {
                _pinSet.postValue(Resource(ResourceStatus.ERROR, it))
            }
        ))
    }

}
