// Stand-ins for the chat UI kit's views (com.sendbird.uikit.widgets.*), which no registry serves: the types that
// the app's message-row bindings (app/binding) and chat screens name, with only the members they call. Each is a
// plain Android view; what a row shows is set on it by the screen that binds the engine's message.
package com.sendbird.uikit.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

open class AdminMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

open class ChannelCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class EmojiReactionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class EmojiReactionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class MessagePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class MyFileMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class MyImageFileMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class MyMessageStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class MyQuotedMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class OtherQuotedMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class PagerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)

open class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class RoundCornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class ThemeableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)

open class TimelineMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

open class UserPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** A screen header: a profile picture, a title and a description line. */
open class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val profileView = ImageView(context)
    private val titleTextView = TextView(context)
    private val descriptionTextView = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(profileView)
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleTextView)
            addView(descriptionTextView)
        })
    }

    fun getProfileView(): ImageView = profileView
    fun getTitleTextView(): TextView = titleTextView
    fun getDescriptionTextView(): TextView = descriptionTextView
}

/** One row of a settings menu: an icon, a name, a description and a marker of what a tap does. */
open class SingleMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** What the row's end shows: an arrow to another screen, or nothing. */
    enum class a_2 { NEXT, NONE }

    /** The row's views; c is the icon. */
    class Views(val c: ImageView, val name: TextView, val description: TextView, val next: TextView)

    val binding = Views(ImageView(context), TextView(context), TextView(context), TextView(context).apply { text = ">" })

    init {
        orientation = HORIZONTAL
        addView(binding.c)
        addView(binding.name)
        addView(binding.description)
        addView(binding.next)
    }

    fun setName(name: CharSequence?) {
        binding.name.text = name
    }

    fun setDescription(description: CharSequence?) {
        binding.description.text = description
    }

    fun setIcon(resId: Int) {
        binding.c.setImageResource(resId)
    }

    fun setMenuType(type: a_2) {
        binding.next.visibility = if (type == a_2.NEXT) VISIBLE else GONE
    }
}
