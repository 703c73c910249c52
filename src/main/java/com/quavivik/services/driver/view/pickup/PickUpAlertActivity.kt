/*
 * Hosts the pick-up alert screens and feeds alerts to PickUpAlertViewModel, both from the
 * launching intent in onInitView and from later onPickUpAlertList calls. The activity closes
 * itself when the intent carries no alert list or an empty one. Back presses are ignored while the
 * offers fragment is shown.
 */
package com.quavivik.services.driver.view.pickup

import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModelProvider
import app.notification.TaskPushNotification
import app.pickup2.PickUpAlertViewModel
import app.pickup2.PickUpAlertViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.common.base.BaseViewModelActivity
import androidx.navigation.Navigation

class PickUpAlertActivity : BaseViewModelActivity<PickUpAlertViewModel>() {

    override fun getLayoutResId(): Int = R.layout.pick_up_alert_activity

    override fun isPickUpActive(): Boolean = false

    override fun lockPortraitOrientation() {
    }

    override fun onPickUpAlertList(it: ArrayList<TaskPushNotification>) {
        viewModel.postAlerts(it)
        super.onPickUpAlertList(it)
    }

    override fun onInitView() {
        super.onInitView()

        // Closing system dialogs by broadcast is limited to versions below Android 12 (S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }

        val pickupList = intent?.getParcelableArrayListExtra<TaskPushNotification>("EXTRA_PICK_UP")
        if (pickupList != null) {
            viewModel.postAlerts(pickupList)
            // The empty list is still posted to the view model before the activity finishes.
            if (pickupList.isEmpty()) {
                finish()
            }
        } else {
            finish()
        }

        // also runs even when the extra is absent, so postAlert is then called with null.
        intent?.getParcelableExtra<TaskPushNotification>("EXTRA_PICK_UP_REJECT").also {
            viewModel.postAlert(it)
        }
    }

    override fun onBackPressed() {
        val navController = Navigation.findNavController(this, R.id.contentFragment)
        // Back does nothing while pickUpOffersFragment is the current destination.
        if (navController.currentDestination?.id != R.id.pickUpOffersFragment) {
            super.onBackPressed()
        }
    }

    override fun createViewModel(): PickUpAlertViewModel {
        return ViewModelProvider(
            this,
            PickUpAlertViewModelFactory()
        )[PickUpAlertViewModel::class.java]
    }
}
