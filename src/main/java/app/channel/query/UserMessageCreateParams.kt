/*
 * Builds the parameters for a text message on top of the shared message fields. The text is fixed
 * at construction, and copy is the way to derive a changed instance. copy builds a new object and
 * sends every value back through the base class setters, so mentions and meta arrays are
 * normalized again.
 */
package app.channel.query

import app.common.util.ValueMerger
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName
import user.User

/**
 * Defines the parameters for sending a text-based message.
 *
 * @param message A message text.
 */
class UserMessageCreateParams @JvmOverloads constructor(
    message: String = ""
) : BaseMessageCreateParams() {
    @SerializedName("message")
    var message = message
        get() = field
        /**
         * Only the constructor and copy set the text.
         */
        private set

    /**
     * The list of auto-translation target languages.
     */
    @SerializedName("translationTargetLanguages")
    var translationTargetLanguages: List<String>? = null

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

    fun copy(
        message: String = this.message,
        translationTargetLanguages: List<String>? = this.translationTargetLanguages,
        pollId: Long? = this.pollId,
        mentionedMessageTemplate: String? = this.mentionedMessageTemplate,
        data: String? = this.data,
        customType: String? = this.customType,
        mentionType: MentionType = this.mentionType,
        mentionedUserIds: List<String>? = this.mentionedUserIds,
        mentionedUsers: List<User>? = this.mentionedUsers,
        pushNotificationDeliveryOption: PushDeliveryOption? = this.pushNotificationDeliveryOption,
        metaArrays: List<MetaArray>? = this.metaArrays,
        parentMessageId: Long = this.parentMessageId,
        replyToChannel: Boolean = this.replyToChannel,
        appleCriticalAlertOptions: AppleCriticalAlertOptions? = this.appleCriticalAlertOptions,
    ): UserMessageCreateParams {
        // Lists are copied with toList, so the new object does not share list instances with the
        // caller or the source.
        return UserMessageCreateParams(message).apply {
            this.translationTargetLanguages = translationTargetLanguages?.toList()
            this.pollId = pollId
            this.mentionedMessageTemplate = mentionedMessageTemplate
            this.data = data
            this.customType = customType
            this.mentionType = mentionType
            this.pushNotificationDeliveryOption = pushNotificationDeliveryOption
            // The metaArrays setter merges same-key entries again; input that is already merged
            // comes out unchanged, because each group holds one entry.
            this.metaArrays = metaArrays?.toList()
            this.parentMessageId = parentMessageId
            this.replyToChannel = replyToChannel
            this.appleCriticalAlertOptions = appleCriticalAlertOptions
            // resolveConflict receives the source's users and IDs alongside the arguments' users
            // and IDs, and returns a users and IDs pair.
            val (resolvedMentionedUsers, resolvedMentionedUserIds) = ValueMerger.resolveConflict(
                this@UserMessageCreateParams.mentionedUsers,
                mentionedUsers,
                this@UserMessageCreateParams.mentionedUserIds,
                mentionedUserIds
            )
            resolvedMentionedUsers?.toList()?.let { this.mentionedUsers = it }
            // IDs are assigned after users, and both setters replace the single mentions value. If
            // both results are non-null, the IDs win and the users are dropped. A null result is
            // skipped rather than assigned.
            resolvedMentionedUserIds?.toList()?.let { this.mentionedUserIds = it }
            // This is not a copy parameter; it is always taken from the source.
            resolveMentions = this@UserMessageCreateParams.resolveMentions
        }
    }

    override fun toString(): String {
        return "UserMessageCreateParams(message='$message', translationTargetLanguages=$translationTargetLanguages, pollId=$pollId, mentionedMessageTemplate=$mentionedMessageTemplate) ${super.toString()}"
    }
}
