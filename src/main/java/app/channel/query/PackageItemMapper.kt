/*
 * Holds the optional message fields from a scheduled message's params as an open, mutable class
 * that Gson fills by the camelCase keys in each @SerializedName.
 */
package app.channel.query

import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName

/**
 * The params a scheduled message was created with, as the message reads them before its own fields.
 */
open class PackageItemMapper {
    @SerializedName("data")
    var data: String? = null

    @SerializedName("customType")
    var customType: String? = null

    @SerializedName("mentionType")
    var mentionType: MentionType? = null

    /**
     * Gson leaves a field at its null initializer when its key is missing, so null here means the
     * value was not given.
     */
    @SerializedName("mentionedUserIds")
    var mentionedUserIds: List<String>? = null

    @SerializedName("metaArrays")
    var metaArrays: List<MetaArray>? = null

    @SerializedName("appleCriticalAlertOptions")
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null

    override fun toString(): String =
        "PackageItemMapper(data=$data, customType=$customType, mentionType=$mentionType, mentionedUserIds=$mentionedUserIds, metaArrays=$metaArrays)"
}
