package filter

/**
 * Which embedded payloads a message list or changelog asks the server for; a payload left out is cleared from the
 * messages too (BaseMessage.applyFilter).
 */
data class MessagePayloadFilter(
    var includeMetaArray: Boolean = false,
    var includeReactions: Boolean = false,
    var includeThreadInfo: Boolean = false,
    var includeParentMessageInfo: Boolean = false,
    var includePollDetails: Boolean = false,
) {
    fun clone(): MessagePayloadFilter = copy()

    companion object {
        @JvmStatic
        fun createDefault() = MessagePayloadFilter()
    }
}
