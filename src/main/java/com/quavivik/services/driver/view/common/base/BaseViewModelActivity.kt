/*
 * Adds a lazily created view model to BaseActivity. The view model is built by createViewModel the
 * first time viewModel is read, and viewModel.onStart runs after the base onCreate and onPreInit.
 * The error and retry states attach listeners to their buttons, and each call replaces the
 * previous listener.
 */
package com.quavivik.services.driver.view.common.base

import android.os.Bundle
import android.widget.Button
import api.error.ResponseException
import app.base.BaseViewModel
import com.quavivik.services.driver.R

abstract class BaseViewModelActivity<T : BaseViewModel> : BaseActivity() {

    private val viewModelLazy = lazy { createViewModel() }
    protected val viewModel: T by viewModelLazy

    protected abstract fun createViewModel(): T

    protected open fun onPreInit() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate already runs onInitView and onObserveData. If those touch viewModel,
        // the view model is created there, before onPreInit.
        super.onCreate(savedInstanceState)
        onPreInit()
        viewModel.onStart()
    }

    override fun showErrorState(exception: ResponseException?) {
        super.showErrorState(exception)
        getErrorView()?.findViewById<Button>(R.id.btnTryAgainError)?.apply {
            setOnClickListener {
                viewModel.onStop()
            }
        }
    }

    override fun showRetryState() {
        super.showRetryState()
        getRetryView()?.findViewById<Button>(R.id.btnTryAgain)?.apply {
            setOnClickListener {
                viewModel.onStop()
            }
        }
    }
}
