package poll

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * A poll update event (PEDI) of a channel: the poll as it now stands, and whether it was updated or removed.
 */
class BroadcastEvent(
    val channelUrl: String,
    val messageId: Long,
    val poll: Poll,
    val eventType: PollEventType,
) {
    override fun toString(): String = "BroadcastEvent(channelUrl='$channelUrl', messageId=$messageId, poll=$poll, eventType=$eventType)"

    companion object {
        /** From the PEDI payload: "channel_url", "message_id" and the "poll" object; a removed poll's status says so. */
        @JvmStatic
        fun fromJson(payload: JsonObject, poll: JsonObject): BroadcastEvent = with(Poll) {
            val parsed = Poll.newInstance(poll)
            BroadcastEvent(
                payload.string("channel_url"),
                payload.long("message_id"),
                parsed,
                if (parsed.details?.isRemoved == true) PollEventType.REMOVED else PollEventType.UPDATED,
            )
        }
    }
}
