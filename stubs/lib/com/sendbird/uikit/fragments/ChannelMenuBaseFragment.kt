// Stand-in for the chat UI kit's channel settings fragment,
// which no registry serves: it builds its module from its arguments (KEY_CHANNEL_URL), shows the module's components
// and hands the menu component, the view model and the channel to onMenuComponentReady.
package com.sendbird.uikit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import channel.GroupChannel
import com.sendbird.uikit.modules.SheetModule
import com.sendbird.uikit.modules.components.ChannelMenuComponent
import com.sendbird.uikit.vm.ChannelSettingsViewModel

open class ChannelMenuBaseFragment : Fragment() {

    lateinit var viewModel: ChannelSettingsViewModel
        private set

    private lateinit var module: SheetModule

    open fun onCreateModule(args: Bundle): SheetModule = SheetModule()

    open fun getModule(): Any = module

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        viewModel = ChannelSettingsViewModel(args.getString("KEY_CHANNEL_URL").orEmpty())
        module = onCreateModule(args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        module.createView(requireContext(), inflater, arguments)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        module.components.forEach { onMenuComponentReady(it, viewModel, viewModel.z().value) }
    }

    open fun onMenuComponentReady(menuComponent: ChannelMenuComponent, viewModel: ChannelSettingsViewModel, channel: GroupChannel?) {}
}
