// Stand-in for the chat UI kit's channel settings view model,
// which no registry serves: the URL of the channel (A()) and the channel as the engine updates it (z()).
package com.sendbird.uikit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channel.GroupChannel

open class ChannelSettingsViewModel(private val channelUrl: String) : ViewModel() {
    internal val channel = MutableLiveData<GroupChannel>()

    fun A(): String = channelUrl

    fun z(): LiveData<GroupChannel> = channel
}
