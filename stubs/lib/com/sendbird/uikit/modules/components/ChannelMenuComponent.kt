// Stand-in for the chat UI kit's channel settings menu component,
// which no registry serves: the menu's items, the click listener its rows report to, and the view and channel hooks
// that the app's ChannelSettingsMenuComponent overrides.
package com.sendbird.uikit.modules.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import channel.GroupChannel

open class ChannelMenuComponent {

    enum class MenuItem { MODERATIONS, NOTIFICATIONS, MEMBERS, SEARCH_IN_CHANNEL, LEAVE_CHANNEL }

    private var menuItemClickListener: ((View, Int, MenuItem) -> Unit)? = null

    fun setOnMenuItemClickListener(listener: (View, Int, MenuItem) -> Unit) {
        menuItemClickListener = listener
    }

    /** Tells the listener that the row for item was tapped. */
    protected fun dispatchMenuItemClick(view: View, item: MenuItem) {
        menuItemClickListener?.invoke(view, item.ordinal, item)
    }

    open fun createView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View =
        LinearLayout(context)

    open fun updateChannel(channel: GroupChannel) {}
}
