/*
 * Sets RESULT_OK with an empty Intent and finishes the attached activity; with no activity
 * attached, nothing happens.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Intent

private class RunResultAndFinishAction(private val fragment: TaskFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.setResult(Activity.RESULT_OK, Intent())
        fragment.activity?.finish()
    }
}
