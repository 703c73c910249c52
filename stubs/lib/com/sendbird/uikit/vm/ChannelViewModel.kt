// Stand-in for the chat UI kit's channel view model (imported by the app as com.sendbird.uikit.vm.e_2), which no
// registry serves: it holds the URL of the channel a screen shows and the engine's channel once it is loaded.
package com.sendbird.uikit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channel.GroupChannel

open class ChannelViewModel(val channelUrl: String) : ViewModel() {
    /** The channel the screen shows; null until the engine has it. */
    val channel = MutableLiveData<GroupChannel?>()
}
