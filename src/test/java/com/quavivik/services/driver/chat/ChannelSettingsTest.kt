/*
 * Builds CustomChannelSettingsActivity with the channel URL extra, clicks the menu's rows by id,
 * and reads from the shadow which activity each click started. The second test recreates the
 * activity first. It then checks that the one menu fragment still holds a single component and
 * still passes the channel URL on.
 */
package com.quavivik.services.driver.chat

import android.app.Application
import android.content.Intent
import app.channel.settings.ChannelMenuFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.chat.channel.CustomChannelSettingsActivity
import com.quavivik.services.driver.view.chat.channel.CustomMemberListActivity
import com.quavivik.services.driver.view.chat.channel.CustomMessageSearchActivity
import com.sendbird.uikit.activities.ChannelPushSettingActivity
import com.sendbird.uikit.widgets.SingleMenuItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Channel settings: the menu's rows open the channel's push settings, members and message search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelSettingsTest {
    @Test
    fun settingsMenuOpensNotificationsMembersAndSearchForTheChannel() {
        val intent = Intent().putExtra("KEY_CHANNEL_URL", "courier_agent_1")
        val activity = Robolectric.buildActivity(CustomChannelSettingsActivity::class.java, intent).setup().get()

        // Each click is followed at once by nextStartedActivity, which takes the queued intent
        // off, so the list stays in row order: notification, members, search.
        val opened = listOf(R.id.notification, R.id.members, R.id.messageSearch).map { row ->
            activity.findViewById<SingleMenuItemView>(row).performClick()
            shadowOf(activity).nextStartedActivity
        }

        assertEquals(
            listOf(ChannelPushSettingActivity::class.java.name, CustomMemberListActivity::class.java.name,
                CustomMessageSearchActivity::class.java.name),
            opened.map { it.component!!.className })
        // Every row forwards the same channel URL it was opened with.
        opened.forEach { assertEquals("courier_agent_1", it.getStringExtra("KEY_CHANNEL_URL")) }
    }

    @Test
    fun recreatedSettingsKeepOneMenuForTheChannel() {
        val intent = Intent().putExtra("KEY_CHANNEL_URL", "courier_agent_1")
        val activity = Robolectric.buildActivity(CustomChannelSettingsActivity::class.java, intent).setup().recreate().get()
        // single() fails if recreation left more than one fragment behind.
        val menu = activity.supportFragmentManager.fragments.single() as ChannelMenuFragment
        // The kit asks for the module each time it needs it; the menu it holds stays the one shown and wired.
        menu.getModule()
        assertEquals(1, menu.getModule().components.size)
        activity.findViewById<SingleMenuItemView>(R.id.members).performClick()
        // The click goes to the recreated activity's view, showing its listener is bound after
        // recreation.
        assertEquals("courier_agent_1", shadowOf(activity).nextStartedActivity.getStringExtra("KEY_CHANNEL_URL"))
    }
}
