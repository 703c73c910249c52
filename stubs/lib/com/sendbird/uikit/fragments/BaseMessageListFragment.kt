// Stand-in for the chat UI kit's message search fragment,
// which no registry serves: the members the app's ChannelSearchResultFragment overrides. It searches the messages of
// the channel whose URL is in its arguments (KEY_CHANNEL_URL), as the chat engine loads them, for the typed words, and
// hands a tapped result to onItemClick.
package com.sendbird.uikit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.channel.query.MessageListParams
import channel.GroupChannel
import chat.message.BaseMessage
import com.quavivik.services.driver.R

open class BaseMessageListFragment : Fragment() {

    private var results: List<BaseMessage> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = ListView(context).apply { id = R.id.sb_message_list }
        list.setOnItemClickListener { _, view, position, _ -> onItemClick(view, position, results[position]) }
        val input = EditText(context).apply { id = R.id.sb_message_input }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(context).apply {
                    id = R.id.sb_search_button
                    setText(R.string.sb_search)
                    setOnClickListener { search(input.text.toString().trim(), list) }
                })
            })
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun search(keyword: String, list: ListView) {
        if (keyword.isEmpty()) return
        GroupChannel.getChannel(arguments?.getString("KEY_CHANNEL_URL").orEmpty()) { channel, _ ->
            channel?.getMessagesByTimestamp(Long.MAX_VALUE, MessageListParams().apply { previousResultSize = 100 }) { messages, _ ->
                list.post {
                    results = messages.orEmpty().filter { it.message.contains(keyword, ignoreCase = true) }
                    list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, results.map { it.message })
                }
            }
        }
    }

    /** A search result was tapped. */
    open fun onItemClick(view: View, position: Int, message: BaseMessage) {}
}
