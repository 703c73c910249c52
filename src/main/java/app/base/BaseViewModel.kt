package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base [ViewModel] that disposes its subscriptions when cleared and offers
 * [onStart] and [onStop] hooks for subclasses.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Every subscription added through either method ends when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    open fun onStart() {}

    open fun onStop() {}

    protected fun addToDisposables(disposable: Disposable): Boolean = disposables.add(disposable)

    /**
     * Public counterpart of addToDisposables that discards the Boolean result.
     */
    fun addDisposable(disposable: Disposable) {
        addToDisposables(disposable)
    }

    @JvmName("addDisposableTo")
    protected fun Disposable.addDisposable() {
        addToDisposables(this)
    }
}
