/*
 * Forwards each emitted Resource<Unit> to the fragment's onConfirmResult, unchanged.
 */
package com.quavivik.services.driver.view.task.confirm

import app.result.Resource

private class FinishTaskObserver(private val fragment: TaskFinishFragment) :
    (Resource<Unit>) -> Unit {
    override fun invoke(p1: Resource<Unit>) {
        fragment.onConfirmResult(p1)
    }
}
