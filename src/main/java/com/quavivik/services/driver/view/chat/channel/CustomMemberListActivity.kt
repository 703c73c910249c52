package com.quavivik.services.driver.view.chat.channel

import com.sendbird.uikit.activities.MemberListActivity

/**
 * A channel's members, opened from the channel settings menu.
 */
class CustomMemberListActivity : MemberListActivity()
