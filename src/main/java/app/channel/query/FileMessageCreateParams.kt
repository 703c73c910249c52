/*
 * Describes a file message to create, holding either an uploaded file URL or a local File in one
 * Either field, so both can never be held at once. fileUrl and file are views over that field:
 * each getter returns null when the other side is held, and each setter replaces whatever was
 * stored. copy builds a new instance from the current values overridden by its arguments,
 * resolving file against URL and mentioned users against IDs through ValueMerger. Only the Either
 * field has a serialized name, with FileUrlHolder as its adapter.
 */
package app.channel.query

import adapter.EitherAdapter
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import chat.message.ThumbnailSize
import com.sendbird.android.shadow.com.google.gson.annotations.JsonAdapter
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName
import user.User
import java.io.File
import app.common.util.Either
import app.common.util.ValueMerger

/**
 * Params to create file message.
 */
class FileMessageCreateParams : BaseMessageCreateParams {
    @JsonAdapter(FileUrlHolder::class)
    @SerializedName("fileUrlOrFile")
    private var fileUrlOrFile: Either<String, File>? = null

    /**
     * The string value of fileUrl from uploaded file url.
     */
    var fileUrl: String?
        get() = (fileUrlOrFile as? Either.Left)?.value
        set(value) {
            // Assigning null clears the field even when a File is held, so fileUrl = null also
            // makes file null.
            fileUrlOrFile = value?.let { Either.Left(it) }
        }

    /**
     * The file data.
     */
    var file: File?
        get() = (fileUrlOrFile as? Either.Right)?.value
        set(value) {
            // Likewise, file = null drops a stored URL.
            fileUrlOrFile = value?.let { Either.Right(it) }
        }

    /**
     * the file name.
     */
    @SerializedName("fileName")
    var fileName: String? = null

    /**
     * the mime type of file to be uploaded.
     */
    @SerializedName("mimeType")
    var mimeType: String? = null

    /**
     * the byte size of file to be uploaded.
     */
    @SerializedName("fileSize")
    var fileSize: Int? = null

    /**
     * the thumbnail sizes of file to be uploaded.
     */
    @SerializedName("thumbnailSizes")
    var thumbnailSizes: List<ThumbnailSize>? = null

    /**
     * Removes the URL and the File alike, since they share one field.
     */
    fun clearFile() {
        fileUrlOrFile = null
    }

    constructor() : super()

    /**
     * Creates [FileMessageCreateParams] instance.
     *
     * @param [fileUrl] The string value of fileUrl from uploaded file url.
     */
    constructor(fileUrl: String) : super() {
        this.fileUrl = fileUrl
    }

    /**
     * The defaults mirror the current values, so copy() with no arguments duplicates the params.
     * thumbnailSizes and metaArrays are copied with toList rather than shared.
     */
    fun copy(
        fileUrl: String? = this.fileUrl,
        file: File? = this.file,
        fileName: String? = this.fileName,
        mimeType: String? = this.mimeType,
        fileSize: Int? = this.fileSize,
        thumbnailSizes: List<ThumbnailSize>? = this.thumbnailSizes,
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
    ): FileMessageCreateParams {
        return FileMessageCreateParams()
            .also { newParams ->
                newParams.fileName = fileName
                newParams.mimeType = mimeType
                newParams.fileSize = fileSize
                newParams.thumbnailSizes = thumbnailSizes?.toList()
                newParams.data = data
                newParams.customType = customType
                newParams.mentionType = mentionType
                newParams.pushNotificationDeliveryOption = pushNotificationDeliveryOption
                newParams.metaArrays = metaArrays?.toList()
                newParams.parentMessageId = parentMessageId
                newParams.replyToChannel = replyToChannel
                newParams.appleCriticalAlertOptions = appleCriticalAlertOptions

                // The results are applied file first, then URL. Because they share one field, a
                // non-null URL returned alongside a non-null file replaces that file.
                val (newFile, newFileUrl) =
                    ValueMerger.resolveConflict(
                        this.file,
                        file,
                        this.fileUrl,
                        fileUrl,
                    )
                newFile?.let { newParams.file = it }
                newFileUrl?.let { newParams.fileUrl = it }

                // Users are assigned before IDs, so when both come back non-null the IDs are set
                // last.
                val (newMentionedUsers, newMentionedUserIds) =
                    ValueMerger.resolveConflict(
                        this.mentionedUsers,
                        mentionedUsers,
                        this.mentionedUserIds,
                        mentionedUserIds,
                    )
                newMentionedUsers?.let { newParams.mentionedUsers = it.toList() }
                newMentionedUserIds?.let { newParams.mentionedUserIds = it.toList() }
                // resolveMentions is not a copy parameter and is always taken from this instance.
                newParams.resolveMentions = resolveMentions
            }
    }

    /**
     * Own fields come first, followed by the base class string.
     */
    override fun toString(): String {
        return super.toString().let { baseStr ->
            "FileMessageCreateParams(" +
                "fileUrl=$fileUrl, " +
                "file=$file, " +
                "fileName=$fileName, " +
                "mimeType=$mimeType, " +
                "fileSize=$fileSize, " +
                "thumbnailSizes=$thumbnailSizes) " +
                baseStr
        }
    }

    class FileUrlHolder : EitherAdapter<String, File>()
}
