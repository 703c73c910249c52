/*
 * Drives DutyDialog inside a bare AppCompatActivity under Robolectric. The first test records
 * every (duty, autoPickUp) pair the dialog passes to its two callbacks and checks which switch
 * states enable the auto pickup switch. The second test shows the dialog, recreates the activity,
 * and checks that the restored dialog's close button removes it from the fragment manager. In both
 * tests the main looper is idled after show so that the fragment transaction has run before the
 * dialog is read.
 */
package com.quavivik.services.driver.home

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.home.DutyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The duty dialog of the home screen: switching duty on reports (on duty, auto pickup) and enables
 * auto pickup; auto pickup reports the pair; duty off disables auto pickup again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DutyDialogTest {

    @Test
    fun dutySwitchesReportThePairAndAutoPickupNeedsDuty() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the dialog is shown, so the dialog's views are inflated under
        // AppTheme.
        activity.setTheme(R.style.AppTheme)
        val duty = mutableListOf<Pair<Boolean, Boolean>>()
        val autoPickUp = mutableListOf<Pair<Boolean, Boolean>>()
        // Both flags start false, so the dialog opens off duty with auto pickup off.
        val dialog = DutyDialog.newInstance(false, false, { d, a -> duty += d to a }, { d, a -> autoPickUp += d to a })
        dialog.show(activity.supportFragmentManager, "duty")
        // Without idling, the show transaction has not run and requireDialog would throw.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView
        val dutySwitch = root.findViewById<SwitchCompat>(R.id.swPickUpToggle)
        val autoSwitch = root.findViewById<SwitchCompat>(R.id.swAutoPickUpToggle)
        // Auto pickup cannot be switched while off duty.
        assertFalse(autoSwitch.isEnabled)

        // performClick toggles the switch, which fires the duty callback exactly once, with (true,
        // false).
        dutySwitch.performClick()
        assertEquals(listOf(true to false), duty)
        assertTrue(autoSwitch.isEnabled)
        autoSwitch.performClick()
        assertEquals(listOf(true to true), autoPickUp)

        // turnOffDuty reports duty false through the duty callback and disables the auto pickup
        // switch again; both are compared as a single pair.
        dialog.turnOffDuty()
        assertEquals(false to false, duty.last().first to autoSwitch.isEnabled)
    }

    @Test
    fun aDutyDialogBroughtBackByARotationClosesForGood() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screen.get().setTheme(R.style.AppTheme)
        DutyDialog.newInstance(false, false, { _, _ -> }, { _, _ -> }).show(screen.get().supportFragmentManager, "duty")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        val restored = screen.get().supportFragmentManager.findFragmentByTag("duty") as DutyDialog
        restored.requireDialog().findViewById<View>(R.id.ivCloseDialog).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the dismiss transaction run before the tag is looked up.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("duty"))
    }
}
