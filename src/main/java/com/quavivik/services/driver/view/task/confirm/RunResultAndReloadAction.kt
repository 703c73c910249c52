/*
 * Sets RESULT_OK on the attached activity, if any, then always calls finishTask on the fragment.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Intent

private class RunResultAndReloadAction(private val fragment: TaskFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.setResult(Activity.RESULT_OK, Intent())
        fragment.finishTask()
    }
}
