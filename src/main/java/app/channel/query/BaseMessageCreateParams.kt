/*
 * Holds the fields shared by message-creation parameter objects, annotated for Gson with
 * SerializedName. Mentions live in one private Either, so users and user IDs are alternatives:
 * both public mention properties read and replace that single value, and only it is serialized.
 * Meta arrays pass through a merging setter into rawMetaArrays, which is the serialized form.
 */
package app.channel.query

import adapter.MentionsTypeAdapter
import app.common.util.Either
import app.common.util.ListUtils
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import com.sendbird.android.shadow.com.google.gson.annotations.JsonAdapter
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName
import user.User

sealed class BaseMessageCreateParams protected constructor() {
    @SerializedName("data")
    var data: String? = null

    @SerializedName("customType")
    var customType: String? = null

    @SerializedName("mentionType")
    var mentionType: MentionType = MentionType.USERS

    /**
     * Left holds users and Right holds IDs; the alternate name lets a mentionedUserIds key be read
     * back into this same field.
     */
    @SerializedName(value = "mentionedUsers", alternate = ["mentionedUserIds"])
    @JsonAdapter(MentionsTypeAdapter::class)
    private var mentions: Either<List<User>, List<String>>? = null

    /**
     * Returns the stored IDs if IDs are held, otherwise maps stored users to their IDs, otherwise
     * null.
     */
    var mentionedUserIds: List<String>?
        get() = (mentions as? Either.Right)?.value ?: mentionedUsers?.map { it.userId }
        set(value) {
            // For example, [a, a, b] becomes [a, b] before excludeCurrentUser runs; assigning null
            // clears every mention, stored users included.
            val mentionedUserIds = value?.distinct()
                ?.let { ListUtils.excludeCurrentUser(it) { id -> id } }
                ?.toList()
                ?.let { Either.Right(it) }

            mentions = mentionedUserIds
        }

    var mentionedUsers: List<User>?
        get() = (mentions as? Either.Left)?.value
        set(value) {
            val mentionedUsers = value?.distinct()
                ?.let { ListUtils.excludeCurrentUser(it) { user -> user.userId } }
                ?.toList()
                ?.let { Either.Left(it) }

            mentions = mentionedUsers
        }

    @SerializedName("pushNotificationDeliveryOption")
    var pushNotificationDeliveryOption: PushDeliveryOption? = null

    @SerializedName("metaArrays")
    internal var rawMetaArrays: List<MetaArray>? = null
        private set

    /**
     * For example, entries (k, x), (j, y), (k, z) become (k, x + z), (j, y), keeping the order in
     * which keys first appear. The getter returns a fresh list.
     */
    var metaArrays: List<MetaArray>?
        get() = rawMetaArrays?.toList()
        set(value) {
            // Meta arrays that share a key are merged into the first one of them.
            rawMetaArrays = value?.groupBy { it.key }
                ?.values
                ?.map { it.reduce { start, next -> MetaArray(start.key, start.value + next.value) } }
                ?.toMutableList()
        }

    @SerializedName("parentMessageId")
    var parentMessageId: Long = 0

    @SerializedName("appleCriticalAlertOptions")
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null

    @SerializedName("replyToChannel")
    var replyToChannel: Boolean = false

    @Transient
    var resolveMentions: Boolean = true

    override fun toString(): String {
        return "BaseMessageCreateParams(data=$data, customType=$customType, mentionType=$mentionType, mentionedUserIds=$mentionedUserIds, pushNotificationDeliveryOption=$pushNotificationDeliveryOption, metaArrays=$metaArrays, parentMessageId=$parentMessageId, appleCriticalAlertOptions=$appleCriticalAlertOptions, replyToChannel=$replyToChannel)"
    }
}
