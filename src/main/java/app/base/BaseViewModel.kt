package app.base

import androidx.lifecycle.ViewModel

/**
 * Base [ViewModel] that disposes its subscriptions when cleared and offers
 * [onStart] and [onStop] hooks for subclasses.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = jo.b_2()

    /**
     * Every subscription added through either method ends when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    open fun onStart() {}

    open fun onStop() {}

    protected fun addToDisposables(disposable: jo.c_2): Boolean = disposables.a(disposable)

    /**
     * Public counterpart of addToDisposables that discards the Boolean result.
     */
    fun addDisposable(disposable: jo.c_2) {
        addToDisposables(disposable)
    }
}
