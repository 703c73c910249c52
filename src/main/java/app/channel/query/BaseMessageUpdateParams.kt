package app.channel.query

import chat.message.MentionType
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName
import user.User
import app.common.util.ListUtils

/**
 * Base params class for message update.
 */
sealed class BaseMessageUpdateParams {
    /**
     * the data you want to update in message.
     */
    @SerializedName("data")
    var data: String? = null

    @SerializedName("customType")
    var customType: String? = null

    /**
     * the mention type of message.
     */
    @SerializedName("mentionType")
    var mentionType: MentionType = MentionType.USERS

    /**
     * The IDs of mentioned users to update the content in the message to be updated.
     */
    @SerializedName("mentionedUserIds")
    var mentionedUserIds: List<String>? = null
        get() = field?.toList()
        set(value) {
            // Duplicates are dropped first, then the list is filtered through
            // ListUtils.excludeCurrentUser using the plain ID.
            field =
                value
                    ?.distinct()
                    ?.let { ListUtils.excludeCurrentUser(it, IdentityStringMapper) }
                    ?.toMutableList()
        }

    /**
     * the list of mentioned user to update in message.
     */
    var mentionedUsers: List<User>? = null
        set(value) {
            field =
                value
                    ?.distinct()
                    ?.let { ListUtils.excludeCurrentUser(it, MentionedUserIdMapper) }
                    ?.toMutableList()
            // A non-null user list also replaces mentionedUserIds with those users' IDs. A null
            // list leaves the IDs unchanged.
            field?.map { it.userId }?.let {
                mentionedUserIds = it
            }
        }

    override fun toString(): String {
        return "BaseMessageUpdateParams(" +
            "data=$data, " +
            "customType=$customType, " +
            "mentionType=$mentionType, " +
            "mentionedUserIds=$mentionedUserIds, " +
            "mentionedUsers=$mentionedUsers)"
    }

    /**
     * These mappers give excludeCurrentUser the user ID for each element type.
     */
    private object IdentityStringMapper : (String) -> String {
        override fun invoke(p1: String): String = p1
    }

    private object MentionedUserIdMapper : (User) -> String {
        override fun invoke(p1: User): String = p1.userId
    }
}
