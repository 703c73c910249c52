// Stand-in for the chat UI kit's message list adapter, which no registry serves: the channel screen's rows, made
// with the app's own row bindings (app/binding) over the project's row layouts. The current user's text message is a
// MyMessageBinding row (the text as its title, the time as its subtitle), the current user's file message a
// MyImageMessageBinding row (the file's name and the time), and another member's message an OtherQuotedMessageBinding
// row (the text or the file's name, the sender's nickname and the time). An item is the text the row shows.
package com.sendbird.uikit.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.MyImageMessageBinding
import app.binding.MyMessageBinding
import app.binding.OtherQuotedMessageBinding
import chat.message.BaseMessage
import chat.message.FileMessage
import com.quavivik.services.driver.R
import java.util.Date

class MessageListAdapter(private val messages: List<BaseMessage>, private val myUserId: String?) : BaseAdapter() {

    override fun getCount(): Int = messages.size

    override fun getItem(position: Int): String = messages[position].let { (it as? FileMessage)?.fileName ?: it.message }

    override fun getItemId(position: Int): Long = messages[position].messageId

    override fun getViewTypeCount(): Int = 3

    /** 0: another member's message; 1: the current user's text; 2: the current user's file. */
    override fun getItemViewType(position: Int): Int = messages[position].let {
        when {
            it.getRawSender()?.userId != myUserId -> 0
            it is FileMessage -> 2
            else -> 1
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val message = messages[position]
        val inflater = LayoutInflater.from(parent.context)
        val time = DateFormat.getTimeFormat(parent.context).format(Date(message.createdAt))
        return when (getItemViewType(position)) {
            0 -> OtherQuotedMessageBinding.inflate(inflater, parent, false).apply {
                textMessage.text = getItem(position)
                textUserNickname.text = message.resolveSender()?.nickname
                textTime.text = time
            }.root
            1 -> MyMessageBinding.inflate(inflater, parent, false).apply {
                title.text = getItem(position)
                subtitle.text = time
            }.root
            else -> MyImageMessageBinding.inflate(inflater, parent, false).apply {
                icon.setImageResource(R.drawable.icon_photo)
                title.text = getItem(position)
                subtitle.text = time
            }.root
        }
    }
}
