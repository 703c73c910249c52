package com.quavivik.services.driver

import io.reactivex.Single

/** Runs a use case's Single as the app does (io, then the main thread) and gives its value or throws its error. */
fun <T> awaitSingle(single: Single<T>): T {
    val observer = single.test()
    waitFor { observer.takeIf { it.valueCount() > 0 || it.errorCount() > 0 } }
    observer.errors().firstOrNull()?.let { throw it }
    return observer.values().single()
}
