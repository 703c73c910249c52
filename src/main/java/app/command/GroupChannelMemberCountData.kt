/*
 * Holds a raw JSON object together with a channel URL and a timestamp.
 */
package app.command

import com.sendbird.android.shadow.com.google.gson.JsonObject

data class GroupChannelMemberCountData(
    val obj: JsonObject,
    val channelUrl: String,
    val ts: Long
)
