/*
 * Calls finishTask on the fragment each time it is invoked.
 */
package com.quavivik.services.driver.view.task.confirm

private class RunReloadAction(private val fragment: TaskFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.finishTask()
    }
}
