// Stand-in for the chat UI kit's user interface (com.sendbird.uikit.interfaces.UserInfo), which no registry
// serves: the members chat2.ChatProfileProvider implements, under the names it overrides.
package com.sendbird.uikit.interfaces

interface UserInfo {
    /** Profile picture URL. */
    fun a(): String?

    /** User id. */
    fun b(): String

    /** Nickname. */
    fun c(): String?
}
