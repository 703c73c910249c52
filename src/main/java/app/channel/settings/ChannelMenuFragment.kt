/*
 * Builds the channel settings menu screen. onCreateModule adds the app's own menu component to the
 * base module. onMenuComponentReady routes that component's clicks to onMenuItemClick and keeps
 * its member count current from the view model. Each handled click starts the notification, member
 * list or in-channel search activity. The member list and search screens take the channel URL from
 * the fragment arguments.
 */
package app.channel.settings

import android.os.Bundle
import android.view.View
import channel.GroupChannel
import com.quavivik.services.driver.view.chat.channel.CustomMemberListActivity
import com.quavivik.services.driver.view.chat.channel.CustomMessageSearchActivity
import com.sendbird.uikit.activities.ChannelPushSettingActivity
import com.sendbird.uikit.activities.MemberListActivity
import com.sendbird.uikit.activities.MessageSearchActivity
import com.sendbird.uikit.vm.ChannelSettingsViewModel
import com.sendbird.uikit.fragments.ChannelMenuBaseFragment
import com.sendbird.uikit.modules.components.ChannelMenuComponent
import com.sendbird.uikit.modules.SheetModule

class ChannelMenuFragment : ChannelMenuBaseFragment() {
    /** The fragment's arguments, which the settings screen sets and the system restores with the fragment. */
    private val args: Bundle get() = requireArguments()

    private fun onMenuItemClick(view: View, pos: Int, data: ChannelMenuComponent.MenuItem) {
        // Only three items lead anywhere; every other menu item falls through to the empty else
        // branch.
        when (data) {
            ChannelMenuComponent.MenuItem.NOTIFICATIONS -> {
                // The notification screen takes its argument from the view model's A(), not from
                // the fragment arguments like the other two branches.
                startActivity(
                    ChannelPushSettingActivity.newIntent(
                        requireContext(),
                        viewModel.A()
                    )
                )
            }
            ChannelMenuComponent.MenuItem.MEMBERS -> {
                val intent = MemberListActivity.newIntentFromCustomActivity(
                    requireContext(),
                    CustomMemberListActivity::class.java,
                    args.getString("KEY_CHANNEL_URL").orEmpty()
                )
                startActivity(intent)
            }
            ChannelMenuComponent.MenuItem.SEARCH_IN_CHANNEL -> {
                val intent = MessageSearchActivity.newIntentFromCustomActivity(
                    requireContext(),
                    CustomMessageSearchActivity::class.java,
                    args.getString("KEY_CHANNEL_URL").orEmpty()
                )
                startActivity(intent)
            }
            else -> {}
        }
    }

    override fun onMenuComponentReady(
        menuComponent: ChannelMenuComponent,
        viewModel: ChannelSettingsViewModel,
        channel: GroupChannel?
    ) {
        menuComponent.setOnMenuItemClickListener { view, pos, data ->
            onMenuItemClick(view, pos, data)
        }
        // Observing with viewLifecycleOwner ties updates to the fragment's view. Each emitted
        // value is forced non-null with !!, so a null emission throws.
        viewModel.z().observe(viewLifecycleOwner) {
            menuComponent.updateChannel(it!!)
        }
    }

    override fun onCreateModule(args: Bundle): SheetModule {
        // The base module is built first and the custom component is added to it, so getModule's
        // cast applies to that same module.
        val module = super.onCreateModule(args)
        module.addComponent(ChannelSettingsMenuComponent())
        return module
    }

    /**
     * The module that onCreateModule built, with its one menu component, cast to SheetModule.
     */
    override fun getModule(): SheetModule = super.getModule() as SheetModule
}
