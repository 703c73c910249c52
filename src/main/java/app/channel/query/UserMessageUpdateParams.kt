/*
 * Builds the parameters for editing a text message, adding text, a poll ID and a mention template
 * to BaseMessageUpdateParams. The text is fixed at construction, and copy returns a new instance
 * with the chosen fields replaced.
 */
package app.channel.query

import app.common.util.ValueMerger
import chat.message.MentionType
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName
import user.User

/**
 * Defines the parameters for updating a text-based message.
 *
 * @param message An updated message.
 */
class UserMessageUpdateParams @JvmOverloads constructor(message: String?) :
    BaseMessageUpdateParams() {
    @SerializedName("message")
    var message = message
        get() = field
        /**
         * Only the constructor and copy set the text, which may be null.
         */
        private set

    /**
     * The ID for poll associated with the message in the channel.
     */
    @SerializedName("pollId")
    var pollId: Long? = null

    /**
     * The message template used for the mentioned message.
     */
    @SerializedName("mentionedMessageTemplate")
    var mentionedMessageTemplate: String? = null

    /**
     * Only the listed values are carried into the new instance; unlike the create-side copy, it
     * takes no meta arrays, push option or reply fields.
     */
    fun copy(
        message: String? = this.message,
        pollId: Long? = this.pollId,
        mentionedMessageTemplate: String? = this.mentionedMessageTemplate,
        data: String? = this.data,
        customType: String? = this.customType,
        mentionType: MentionType = this.mentionType,
        mentionedUserIds: List<String>? = this.mentionedUserIds,
        mentionedUsers: List<User>? = this.mentionedUsers,
    ): UserMessageUpdateParams {
        return UserMessageUpdateParams(message).apply {
            this.pollId = pollId
            this.mentionedMessageTemplate = mentionedMessageTemplate
            this.data = data
            this.customType = customType
            this.mentionType = mentionType
            // The source's and the arguments' users and IDs go through resolveConflict, which
            // returns a users and IDs pair.
            val (resolvedMentionedUsers, resolvedMentionedUserIds) = ValueMerger.resolveConflict(
                this@UserMessageUpdateParams.mentionedUsers,
                mentionedUsers,
                this@UserMessageUpdateParams.mentionedUserIds,
                mentionedUserIds
            )
            // Users are assigned before IDs. A null result is skipped rather than assigned, and
            // non-null lists are copied with toList.
            resolvedMentionedUsers?.toList()?.let { this.mentionedUsers = it }
            resolvedMentionedUserIds?.toList()?.let { this.mentionedUserIds = it }
        }
    }

    override fun toString(): String {
        return "UserMessageUpdateParams(message=$message, pollId=$pollId, mentionedMessageTemplate=$mentionedMessageTemplate) ${super.toString()}"
    }

    companion object
}
