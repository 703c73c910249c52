package chat.message

import app.chat2.ChatConfig
import app.channel.query.FileMessageCreateParams
import app.common.util.ClientUtils
import app.common.util.getOrNull
import channel.BaseChannel
import channel.MemberRole
import channel.MessageSenderType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import user.MessageRecord

/**
 * A message that carries a file: its URL on the server ("url"), name, size and MIME type, the thumbnails the
 * server made of an image, and whether fetching it needs the session's token. A message not sent yet keeps the
 * params it is sent with (the file or its URL).
 */
class FileMessage : BaseMessage {

    /** The file's URL on the server; empty until the file is uploaded. */
    var fileUrl: String
        private set

    var fileName: String
        private set

    var fileSize: Int
        private set

    /** The file's MIME type. */
    var fileType: String
        private set

    var thumbnails: List<Thumbnail>
        private set

    var requireAuth: Boolean
        private set

    /** The params this message is sent with; null once the server holds it. */
    var createParams: FileMessageCreateParams?
        private set

    constructor(context: ChatConfig, obj: JsonObject) : super(context, obj) {
        val file = obj.getOrNull<JsonObject>("file") ?: JsonObject()
        fileUrl = file.getOrNull<String>("url") ?: ""
        fileName = file.getOrNull<String>("name") ?: ""
        fileSize = file.getOrNull<Int>("size") ?: 0
        fileType = file.getOrNull<String>("type") ?: ""
        thumbnails = obj.getOrNull<JsonArray>("thumbnails")
            ?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.let { t -> Thumbnail.fromJson(t.asJsonObject) } }
            .orEmpty()
        requireAuth = obj.getOrNull<Boolean>("require_auth") ?: false
        createParams = null
    }

    /** A PENDING message of [channel] built from [params], with a new request id, before it is sent. */
    constructor(context: ChatConfig, channel: BaseChannel, params: FileMessageCreateParams) : super(
        context = context,
        channel = channel,
        requestId = ClientUtils.generateRequestId(),
        createdAt = System.currentTimeMillis(),
        sender = MessageRecord.createFrom(context.session, channel.settings ?: MemberRole.NONE),
        sendingStatus = SendingStatus.PENDING,
    ) {
        fileUrl = params.fileUrl ?: ""
        fileName = params.fileName ?: params.file?.name ?: ""
        fileSize = params.fileSize ?: params.file?.let { ClientUtils.fileSize(it) } ?: 0
        fileType = params.mimeType ?: params.file?.let { ClientUtils.mimeTypeOf(it) } ?: ""
        thumbnails = emptyList()
        requireAuth = false
        createParams = params
    }

    override val commandType: String
        get() = reqId

    override fun getParams(): FileMessageCreateParams? = if (sendingStatus.isFromServer) null else createParams

    override fun toJson(): JsonObject {
        val json = super.toJson()
        json.addProperty("type", MessageSenderType.FILE.value)
        json.add("file", JsonObject().also {
            it.addProperty("url", fileUrl)
            it.addProperty("name", fileName)
            it.addProperty("size", fileSize)
            it.addProperty("type", fileType)
        })
        json.add("thumbnails", JsonArray().also { array -> thumbnails.forEach { array.add(it.toJson()) } })
        json.addProperty("require_auth", requireAuth)
        return json
    }

    override fun toString(): String =
        "${super.toString()} FileMessage(fileUrl='$fileUrl', fileName='$fileName', fileSize=$fileSize, fileType='$fileType', " +
            "thumbnails=$thumbnails, requireAuth=$requireAuth)"
}

/** A thumbnail the server made of an image file: its URL and the largest size it fits. */
class Thumbnail(val url: String, val maxWidth: Int, val maxHeight: Int) {

    fun toJson(): JsonObject = JsonObject().also {
        it.addProperty("url", url)
        it.addProperty("width", maxWidth)
        it.addProperty("height", maxHeight)
    }

    override fun toString(): String = "Thumbnail(url='$url', maxWidth=$maxWidth, maxHeight=$maxHeight)"

    companion object {
        fun fromJson(obj: JsonObject): Thumbnail = Thumbnail(
            obj.getOrNull<String>("url") ?: "",
            obj.getOrNull<Int>("width") ?: 0,
            obj.getOrNull<Int>("height") ?: 0,
        )
    }
}
