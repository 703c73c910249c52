/*
 * Builds the JSON body shared by the message-update commands: channel URL, message id, optional
 * data, custom type and mention type, plus an optional meta-array block. Subclasses such as
 * SendUpdateUserMessageCommand call toJson and add their own fields on top of the result.
 */
package app.command

import app.channel.query.BaseMessageUpdateParams
import app.common.util.putNonEmptyCollection
import app.common.util.putAnyValue
import app.common.util.toJsonArray
import chat.CommandType
import chat.message.MentionType
import chat.message.MetaArray
import com.sendbird.android.shadow.com.google.gson.JsonObject

sealed class BaseMessageUpdateCommand protected constructor(
    commandType: CommandType,
    val channelUrl: String,
    val messageId: Long,
    open val params: BaseMessageUpdateParams?,
    val metaArrays: List<MetaArray>?,
    val isAddMetaArray: Boolean,
    private val metaArrayKey: Boolean?
) : Command(commandType) {

    fun toJson(): JsonObject {
        val jsonObject = JsonObject().also {
            it.addProperty("channel_url", channelUrl)
            it.addProperty("msg_id", messageId)

            it.putAnyValue("data", params?.data)
            it.putAnyValue("custom_type", params?.customType)
            it.putAnyValue("mention_type", params?.mentionType?.value)

            // Mentioned user ids are sent only when the mention type is USERS, so ids set with any
            // other mention type are left out.
            if (params?.mentionType == MentionType.USERS) {
                it.putNonEmptyCollection("mentioned_user_ids", params?.mentionedUserIds)
            }
        }
        // Meta array keys are sent only when there are any
        if (metaArrays?.isNotEmpty() == true) {
            // Only the keys of each MetaArray are sent. isAddMetaArray chooses mode "add" or
            // "remove", and upsert is set to true in both cases.
            JsonObject().also {
                it.add("array", metaArrays.map { ele -> ele.key }.toJsonArray())
                if (isAddMetaArray) {
                    it.addProperty("mode", "add")
                } else {
                    it.addProperty("mode", "remove")
                }
                it.addProperty("upsert", true)
            }.also { ja ->
                jsonObject.add("metaarray", ja)
            }
        }
        return jsonObject
    }
}
