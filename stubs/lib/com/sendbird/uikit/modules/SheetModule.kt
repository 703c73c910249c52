// Stand-in for the chat UI kit's channel settings module, which no
// registry serves: the components a settings screen shows, one below the other.
package com.sendbird.uikit.modules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sendbird.uikit.modules.components.ChannelMenuComponent

open class SheetModule {
    val components = mutableListOf<ChannelMenuComponent>()

    fun addComponent(component: ChannelMenuComponent) {
        components.add(component)
    }

    fun createView(context: Context, inflater: LayoutInflater, args: Bundle?): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            components.forEach { addView(it.createView(context, inflater, this, args)) }
        }
}
