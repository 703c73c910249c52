// Stand-in for the chat UI kit's channel helpers, which no registry
// serves: a channel's title (its name, else its members' nicknames) and its cover image.
package com.sendbird.uikit.utils

import android.content.Context
import android.widget.ImageView
import channel.GroupChannel
import com.bumptech.glide.Glide

object ChannelUiUtils {
    @JvmStatic
    fun getChannelTitle(context: Context, channel: GroupChannel): String =
        channel.name.ifBlank { channel.memberNicknames.joinToString(", ") }

    @JvmStatic
    fun loadChannelImage(view: ImageView, channel: GroupChannel) {
        Glide.with(view).load(channel.coverUrl.ifBlank { null }).into(view)
    }
}
