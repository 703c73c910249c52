// Stand-in for the chat UI kit's channel screen fragment,
// which no registry serves: the members the app's ChannelHeaderFragment overrides and calls. It shows the kit's
// channel header (ui.chat.ChannelHeaderFragment) for the channel whose URL is in its arguments (KEY_CHANNEL_URL),
// the channel's messages as the engine has them (in the app's message rows: MessageListAdapter), and the message
// input with its attach and send buttons (send once the channel has loaded).
package com.sendbird.uikit.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.chat.ChatClient
import channel.GroupChannel
import com.quavivik.services.driver.R
import com.sendbird.uikit.adapter.MessageListAdapter
import com.sendbird.uikit.vm.ChannelViewModel
import ui.chat.ChannelHeaderFragment

open class ChannelFragment : Fragment() {

    val headerComponent = ChannelHeaderFragment()

    lateinit var viewModel: ChannelViewModel
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        viewModel = ChannelViewModel(arguments?.getString("KEY_CHANNEL_URL").orEmpty())
        headerComponent.applyArguments(context, arguments)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(headerComponent.onCreateView(context, inflater, this, savedInstanceState))
            addView(ListView(context).apply { id = R.id.sb_message_list },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(LinearLayout(context).apply {
                addView(ImageButton(context).apply {
                    id = R.id.sb_attach_button
                    setImageResource(R.drawable.icon_photo)
                    setOnClickListener { showMediaOptions() }
                })
                val input = EditText(context).apply { id = R.id.sb_message_input }
                addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(context).apply {
                    id = R.id.sb_send_button
                    setText(R.string.sb_send)
                    setOnClickListener {
                        input.text.toString().takeIf { it.isNotBlank() }?.let(viewModel::sendUserMessage)
                        input.text.clear()
                    }
                })
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onHeaderReady(headerComponent, viewModel, viewModel.channel.value)
        val send = view.findViewById<View>(R.id.sb_send_button)
        send.isEnabled = false
        viewModel.channel.observe(viewLifecycleOwner) { channel ->
            send.isEnabled = channel != null
            channel?.let { headerComponent.updateHeader(it) }
        }
        val list = view.findViewById<ListView>(R.id.sb_message_list)
        viewModel.messages.observe(viewLifecycleOwner) { messages ->
            list.adapter = MessageListAdapter(messages,
                if (ChatClient.isInitialized()) ChatClient.getChatMain().config.session?.userId else null)
        }
    }

    /** The header is made; the app's subclass adds its own handling on top. */
    open fun onHeaderReady(headerComponent: ChannelHeaderFragment, viewModel: ChannelViewModel, channel: GroupChannel?) {
        channel?.let { headerComponent.updateHeader(it) }
    }

    /** The attach button's choice of media; the app's subclass shows its sheet. */
    open fun showMediaOptions() {}

    open fun openCamera() {
        startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    open fun openGallery() {
        startActivity(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }

    open fun showErrorMessage(@StringRes message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
