package com.quavivik.services.driver

import android.os.Looper
import io.reactivex.Single
import org.robolectric.Shadows.shadowOf

/** Runs a use case's Single as the app does (io, then the main thread) and gives its value or throws its error. */
fun <T> awaitSingle(single: Single<T>): T {
    val observer = single.test()
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (observer.valueCount() > 0 || observer.errorCount() > 0) break
        Thread.sleep(10)
    }
    observer.errors().firstOrNull()?.let { throw it }
    return observer.values().single()
}
