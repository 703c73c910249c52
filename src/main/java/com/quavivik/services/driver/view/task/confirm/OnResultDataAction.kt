/*
 * Dialog action that ignores the dialog, sets RESULT_OK with an empty Intent on the attached
 * activity if there is one, then calls clearReceiversAndFinish.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Intent
import app.dialog.ConfirmationDialog

private class OnResultDataAction(private val fragment: TaskFinishFragment) : (ConfirmationDialog) -> Unit {
    override fun invoke(dialog: ConfirmationDialog) {
        fragment.activity?.setResult(Activity.RESULT_OK, Intent())
        fragment.clearReceiversAndFinish()
    }
}
