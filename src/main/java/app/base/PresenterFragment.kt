/*
 * Adds a lazily created presenter to BaseFragment and wires the retry buttons of the error and
 * loading views to it. After BaseFragment shows either state, the overrides set click listeners on
 * btnTryAgainError or btnTryAgain, and each listener calls the presenter's onStop.
 * onPostActivityCreated is a hook that runs after the base onActivityCreated.
 */
package app.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import api.error.ResponseException
import com.quavivik.services.driver.R

abstract class PresenterFragment<T : BaseViewModel> : BaseFragment() {

    /**
     * The JVM getter is renamed to presenterInstance, so it does not clash with getPresenter()
     * below.
     */
    @get:JvmName("presenterInstance")
    protected val presenter by lazy { createPresenter() }

    protected abstract fun createPresenter(): T

    override fun showErrorState(exception: ResponseException?) {
        super.showErrorState(exception)
        errorView?.findViewById<Button>(R.id.btnTryAgainError)?.setOnClickListener {
            onRetryErrorClick(it)
        }
    }

    override fun showLoadingState() {
        super.showLoadingState()
        loadingView?.findViewById<Button>(R.id.btnTryAgain)?.setOnClickListener {
            onRetryClick(it)
        }
    }

    private fun onRetryErrorClick(it: View) {
        getPresenter().onStop()
    }

    private fun onRetryClick(it: View) {
        getPresenter().onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onPostActivityCreated()
    }

    protected open fun onPostActivityCreated() {}

    protected fun getPresenter(): T {
        return presenter
    }
}
