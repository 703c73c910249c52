/*
 * Holds the parameters of a pending file-message send, together with a temporary FileMessage and,
 * optionally, the server-side upload result. That result is set either by the secondary
 * constructor, when the file URL is already known and the size is -1, or later through
 * setServerSideData. fileSize, fileUrl, thumbnails and isRequireAuth read through it and fall back
 * to defaults when it is absent. Equality and hashing cover the request parameters only, not the
 * handler or the server-side data.
 */
package app.broadcast

import app.common.util.HashUtils
import app.listener.MessageResultCallback
import chat.message.FileMessage
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption

class SendFileMessageData(
    val tempFileMessage: FileMessage,
    val data: String?,
    val customType: String?,
    val mentionType: MentionType,
    mentionedUserIds: List<String>?,
    val pushNotificationDeliveryOption: PushDeliveryOption?,
    metaArrays: List<MetaArray>?,
    val isReplyToChannel: Boolean,
    val handler: MessageResultCallback?
) {

    /**
     * Copied with toList, so later changes to the caller's lists do not show up here.
     */
    val mentionedUserIds: List<String>? = mentionedUserIds?.toList()
    val metaArrays: List<MetaArray>? = metaArrays?.toList()

    private var serverSideData: ServerSideData? = null

    /**
     * 0 when there is no server-side data, and -1 when it was set by the secondary constructor.
     */
    val fileSize: Int
        get() = serverSideData?.fileSize ?: 0

    val fileUrl: String?
        get() = serverSideData?.fileUrl

    val thumbnails: String?
        get() = serverSideData?.thumbnails

    fun isRequireAuth(): Boolean {
        return serverSideData?.requireAuth ?: false
    }

    /**
     * True only when server-side data carries the -1 size. With no server-side data the size reads
     * 0, so this returns false.
     */
    fun isFileSizeUnset(): Boolean {
        return fileSize == -1
    }

    fun hasServerSideData(): Boolean {
        return serverSideData != null
    }

    fun setServerSideData(serverSideData: ServerSideData) {
        // Keeps its own copy of the data class. Its fields are read-only, so the copy is shallow
        // but cannot change afterwards.
        this.serverSideData = serverSideData.copy()
    }

    /**
     * handler and serverSideData are left out, so two requests that differ only in upload state
     * compare equal. hashCode hashes the same fields, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SendFileMessageData) {
            return false
        }
        return tempFileMessage == other.tempFileMessage &&
            data == other.data &&
            customType == other.customType &&
            mentionType == other.mentionType &&
            mentionedUserIds == other.mentionedUserIds &&
            pushNotificationDeliveryOption == other.pushNotificationDeliveryOption &&
            metaArrays == other.metaArrays &&
            isReplyToChannel == other.isReplyToChannel
    }

    override fun hashCode(): Int {
        return HashUtils.hash(
            tempFileMessage,
            data,
            customType,
            mentionType,
            mentionedUserIds,
            pushNotificationDeliveryOption,
            metaArrays,
            isReplyToChannel
        )
    }

    /**
     * Unlike equals, this also prints handler and serverSideData.
     */
    override fun toString(): String {
        return "SendFileMessageData{tempFileMessage=$tempFileMessage, data='$data', customType='$customType'" +
            ", mentionType=$mentionType, mentionedUserIds=$mentionedUserIds" +
            ", pushNotificationDeliveryOption=$pushNotificationDeliveryOption, metaArrays=$metaArrays" +
            ", replyToChannel=$isReplyToChannel, handler=$handler, serverSideData=$serverSideData}"
    }

    /**
     * Used when the file is already hosted at fileUrl. The auth flag comes from the temporary
     * message, there are no thumbnails, and the size is -1.
     */
    constructor(
        fileUrl: String,
        tempFileMessage: FileMessage,
        data: String?,
        customType: String?,
        mentionType: MentionType, mentionedUserIds: List<String>?,
        pushNotificationDeliveryOption: PushDeliveryOption?,
        metaArrays: List<MetaArray>?, replyToChannel: Boolean,
        handler: MessageResultCallback?
    ) : this(
        tempFileMessage,
        data,
        customType,
        mentionType,
        mentionedUserIds,
        pushNotificationDeliveryOption,
        metaArrays,
        replyToChannel,
        handler
    ) {

        serverSideData = ServerSideData(fileUrl, null, tempFileMessage.requireAuth, -1)
    }
}
