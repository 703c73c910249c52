/*
 * Each call to this lambda creates a fresh, empty CompositeDisposable.
 */
package com.quavivik.services.driver.widget

import io.reactivex.disposables.CompositeDisposable

val SecondaryStateHolderFactory = {
    CompositeDisposable()
}
