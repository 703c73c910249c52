package poll

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * A poll vote event (VOTE) of a channel: the new vote count of each option that changed, at [ts].
 */
class FeedbackEvent(
    val channelUrl: String,
    val messageId: Long,
    val pollId: Long,
    val ts: Long,
    val updatedVoteCounts: Map<Long, Long>,
) {
    override fun toString(): String =
        "FeedbackEvent(channelUrl='$channelUrl', messageId=$messageId, pollId=$pollId, ts=$ts, updatedVoteCounts=$updatedVoteCounts)"

    companion object {
        /** From the VOTE payload: "channel_url", "message_id", "poll_id", "ts" and "updated_vote_counts" ([{option_id, vote_count}]). */
        @JvmStatic
        fun fromJson(payload: JsonObject): FeedbackEvent = with(Poll) {
            FeedbackEvent(
                payload.string("channel_url"),
                payload.long("message_id"),
                payload.long("poll_id"),
                payload.long("ts"),
                payload.getAsJsonArray("updated_vote_counts")?.filter { it.isJsonObject }
                    ?.associate { it.asJsonObject.long("option_id") to it.asJsonObject.long("vote_count") }
                    .orEmpty(),
            )
        }
    }
}
