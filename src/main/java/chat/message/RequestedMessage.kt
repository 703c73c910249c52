package chat.message

/**
 * Represents a base message implementation which may be synced by its request id
 */
open class RequestedMessage @JvmOverloads internal constructor(
    channelUrl: String,
    messageId: Long,
    createdAt: Long,
    private val requestId: String = ""
) : BaseMessage(channelUrl, messageId, createdAt) {
    override val commandType: String
        get() = requestId
}
