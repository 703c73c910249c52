package com.quavivik.services.driver.chat

import android.app.Application
import android.content.Intent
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

        val opened = listOf(R.id.notification, R.id.members, R.id.messageSearch).map { row ->
            activity.findViewById<SingleMenuItemView>(row).performClick()
            shadowOf(activity).nextStartedActivity
        }

        assertEquals(
            listOf(ChannelPushSettingActivity::class.java.name, CustomMemberListActivity::class.java.name,
                CustomMessageSearchActivity::class.java.name),
            opened.map { it.component!!.className })
        opened.forEach { assertEquals("courier_agent_1", it.getStringExtra("KEY_CHANNEL_URL")) }
    }
}
