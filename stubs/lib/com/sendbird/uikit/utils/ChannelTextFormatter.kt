// Stand-in for the chat UI kit's member-count text (imported by the app as utils.ChannelTextFormatter), which no
// registry serves.
package com.sendbird.uikit.utils

object ChannelTextFormatter {
    @JvmStatic
    fun format(count: Int): CharSequence = count.toString()
}
