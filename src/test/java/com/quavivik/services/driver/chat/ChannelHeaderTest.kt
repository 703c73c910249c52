/*
 * Opens CustomChannelActivity for channel "courier_agent_1" under a plain Application and checks
 * the header and the attach button. openChannel installs the chat fragment factory before building
 * the activity. The find extension walks the view tree to reach widgets the test locates by type,
 * not by id. The header tap is checked once on a fresh activity and once after recreate, through
 * one shared helper.
 */
package com.quavivik.services.driver.chat

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chat2.ChatFragmentFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.quavivik.services.driver.view.chat.channel.CustomChannelSettingsActivity
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.widgets.HeaderView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The channel screen's header: a tap opens the channel's settings; the attach button offers camera and gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelHeaderTest {
    /**
     * The factory has to be installed before buildActivity, because setup() runs onCreate, where
     * the kit builds the screen's fragments.
     */
    private fun openChannel(): ActivityController<CustomChannelActivity> {
        // As App.initLibraries sets it (App itself is not in the build yet).
        SendbirdUIKit.setFragmentFactory(ChatFragmentFactory())
        val intent = Intent().putExtra("KEY_CHANNEL_URL", "courier_agent_1")
        return Robolectric.buildActivity(CustomChannelActivity::class.java, intent).setup()
    }

    /**
     * Depth-first, pre-order: it returns the view itself if it has the type, otherwise the first
     * match among the children in index order. A non-ViewGroup without a match gives null.
     */
    private fun View.find(type: Class<out View>): View? = if (type.isInstance(this)) this else
        (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun headerTapOpensTheChannelSettings() = headerTapOpensTheChannelSettings(openChannel().get())

    @Test
    fun headerTapOpensTheChannelSettingsAfterTheScreenIsRecreated() =
        headerTapOpensTheChannelSettings(openChannel().recreate().get())

    private fun headerTapOpensTheChannelSettings(activity: CustomChannelActivity) {
        // The !! fails the test at once if no HeaderView is anywhere in the window.
        activity.window.decorView.find(HeaderView::class.java)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // Checks both the target screen and that the channel URL from the opening intent is passed
        // on to it.
        assertEquals(CustomChannelSettingsActivity::class.java.name, started.component!!.className)
        assertEquals("courier_agent_1", started.getStringExtra("KEY_CHANNEL_URL"))
    }

    @Test
    fun cameraThatCannotOpenShowsTheCameraError() {
        val activity = openChannel().get()
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // camera launch fails as it does on a device with no camera app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.findViewById<View>(R.id.sb_attach_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        // The first TextView found depth-first is taken as the camera row; the label check below
        // guards that choice.
        val camera = sheet.window!!.decorView.find(TextView::class.java) as TextView
        assertEquals("Camera", camera.text.toString())
        camera.performClick()
        assertEquals("Could not open the camera.", ShadowToast.getTextOfLatestToast())
    }
}
