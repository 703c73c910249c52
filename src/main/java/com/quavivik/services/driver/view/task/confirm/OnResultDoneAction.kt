/*
 * Sets RESULT_OK with an empty Intent when an activity is attached, then always calls
 * clearReceiversAndFinish.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Intent

private class OnResultDoneAction(private val fragment: TaskFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.setResult(Activity.RESULT_OK, Intent())
        fragment.clearReceiversAndFinish()
    }
}
