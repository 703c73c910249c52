// Stand-in for the chat UI kit's adapter interface (com.sendbird.uikit.adapter.SendbirdUIKitAdapter), which no
// registry serves: the members chat2.ChatConfig implements, under the names it overrides.
package com.sendbird.uikit.adapter

import com.sendbird.android.handler.InitResultHandler
import com.sendbird.uikit.interfaces.UserInfo

interface SendbirdUIKitAdapter {
    /** The handler told how the kit's start went. */
    fun a(): InitResultHandler

    /** The access token of the signed-in user. */
    fun b(): String

    /** The signed-in user. */
    fun c(): UserInfo

    /** The chat application id. */
    fun d(): String
}
