// Stand-in for the chat UI kit's member-count text, which no
// registry serves.
package com.sendbird.uikit.utils

object ChannelTextFormatter {
    @JvmStatic
    fun format(count: Int): CharSequence = count.toString()
}
