/*
 * Ties RxJava subscriptions to the activity lifetime. Disposables added through either helper are
 * collected and disposed together in onDestroy.
 */
package com.quavivik.services.driver.view.common.base

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    private fun disposeAll() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onDestroy() {
        disposeAll()
        super.onDestroy()
    }

    /**
     * Once the container is disposed, RxJava's CompositeDisposable disposes any newly added item
     * at once and returns false.
     */
    protected fun Disposable.addDisposable(): Boolean = disposables.add(this)

    /**
     * The extension and the member compile to the same JVM signature, so this one needs a distinct
     * JVM name.
     */
    @JvmName("addDisposableOf")
    protected fun addDisposable(disposable: Disposable): Boolean = disposables.add(disposable)
}
