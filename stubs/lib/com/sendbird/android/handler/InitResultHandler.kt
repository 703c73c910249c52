// Stand-in for the chat SDK's start callback (com.sendbird.android.handler.InitResultHandler), which no registry
// serves: the members chat2.ChatConfig implements, under the names it overrides.
package com.sendbird.android.handler

import com.sendbird.android.exception.SendbirdException

interface InitResultHandler {
    /** A local cache migration started. */
    fun a()

    /** The start succeeded. */
    fun b()

    /** The start failed. */
    fun c(e: SendbirdException)
}
