/*
 * Update command for a user message. It narrows params to UserMessageUpdateParams, so the payload
 * can carry user-message fields beyond the ones the base class writes.
 */
package app.command

import app.channel.query.UserMessageUpdateParams
import app.common.util.putAnyValue
import chat.CommandType
import chat.message.MetaArray
import com.sendbird.android.shadow.com.google.gson.JsonObject

class SendUpdateUserMessageCommand constructor(
    channelUrl: String,
    messageId: Long,
    override val params: UserMessageUpdateParams?,
    metaArrays: List<MetaArray>?,
    isAddMetaArray: Boolean,
    metaArrayKey: Boolean?
) : BaseMessageUpdateCommand(
    CommandType.UPDATE_USER_MESSAGE,
    channelUrl,
    messageId,
    params,
    metaArrays,
    isAddMetaArray,
    metaArrayKey
) {
    /**
     * Starts from the base toJson output and then adds the message text, poll id and mentioned
     * message template.
     */
    override fun getPayload(): JsonObject = toJson().also {
        it.putAnyValue("message", params?.message)
        it.putAnyValue("poll_id", params?.pollId)
        it.putAnyValue("mentioned_message_template", params?.mentionedMessageTemplate)
    }
}
