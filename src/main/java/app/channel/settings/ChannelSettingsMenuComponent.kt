/*
 * Supplies the settings menu view with three rows: notification, members and message search. The
 * rows are inflated under the theme that the sb_component_channel_settings_menu attribute names.
 * createView builds and styles the rows, adds click listeners that forward the matching MenuItem
 * through dispatchMenuItemClick, and stores the view in customMenuView. updateChannel then writes
 * the channel's formatted member count into the members row, so it depends on createView having
 * run first.
 */
package app.channel.settings

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import channel.GroupChannel
import com.quavivik.services.driver.R
import com.sendbird.uikit.widgets.SingleMenuItemView
import com.sendbird.uikit.modules.components.ChannelMenuComponent
import com.sendbird.uikit.utils.ChannelTextFormatter

class ChannelSettingsMenuComponent : ChannelMenuComponent() {
    /**
     * Assigned at the end of createView; updateChannel reads it to find the members row.
     */
    lateinit var customMenuView: View

    private fun onNotificationClick(view: View) {
        dispatchMenuItemClick(view, MenuItem.NOTIFICATIONS)
    }

    private fun onMembersClick(view: View) {
        dispatchMenuItemClick(view, MenuItem.MEMBERS)
    }

    private fun onMessageSearchClick(view: View) {
        dispatchMenuItemClick(view, MenuItem.SEARCH_IN_CHANNEL)
    }

    /**
     * ChannelTextFormatter formats the raw member count, and the result becomes the members row's
     * description text.
     */
    override fun updateChannel(channel: GroupChannel) {
        if (customMenuView == null) {
            return
        } else {
            customMenuView.findViewById<SingleMenuItemView>(R.id.members).setDescription(
                ChannelTextFormatter.format(channel.memberCount).toString()
            )
        }
    }

    override fun createView(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup,
        args: Bundle?
    ): View {
        // With resolveRefs set to true, resolveAttribute follows references, so value.resourceId
        // is the style the attribute points to, which the wrapper then applies to the cloned
        // inflater.
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.sb_component_channel_settings_menu, value, true)
        val themeContext: Context = ContextThemeWrapper(context, value.resourceId)
        val view = inflater.cloneInContext(themeContext)
            .inflate(R.layout.sb_view_channel_settings_menu, parent, false)

        // notification settings
        view.findViewById<SingleMenuItemView>(R.id.notification).apply {
            setName(context.getString(R.string.sb_text_channel_settings_notification))
            // The notification and members rows use NEXT, while the search row below uses NONE.
            setMenuType(SingleMenuItemView.a_2.NEXT)
            setIcon(R.drawable.ics_o_notification)
            // Each row's binding.c gets a color filter from primary_300, resolved through the same
            // context.
            binding.c.setColorFilter(
                ContextCompat.getColor(context, R.color.primary_300)
            )
        }
        // members
        view.findViewById<SingleMenuItemView>(R.id.members).apply {
            setName(context.getString(R.string.sb_text_header_member_list))
            setMenuType(SingleMenuItemView.a_2.NEXT)
            setIcon(R.drawable.ics_o_profile)
            binding.c.setColorFilter(
                ContextCompat.getColor(context, R.color.primary_300)
            )
        }
        // message search in channel
        view.findViewById<SingleMenuItemView>(R.id.messageSearch).apply {
            setName(context.getString(R.string.sb_text_channel_settings_message_search))
            setMenuType(SingleMenuItemView.a_2.NONE)
            setIcon(R.drawable.ics_o_search)
            binding.c.setColorFilter(
                ContextCompat.getColor(context, R.color.primary_300)
            )
        }

        // Listeners are set after styling. Each one forwards the clicked view with its own
        // MenuItem, so the fragment's listener can tell which row fired.
        view.findViewById<SingleMenuItemView>(R.id.notification).setOnClickListener { onNotificationClick(it!!) }
        view.findViewById<SingleMenuItemView>(R.id.members).setOnClickListener { onMembersClick(it!!) }
        view.findViewById<SingleMenuItemView>(R.id.messageSearch).setOnClickListener { onMessageSearchClick(it!!) }

        // Stored last, so updateChannel looks up the members row in this same inflated view.
        customMenuView = view
        return view
    }
}
