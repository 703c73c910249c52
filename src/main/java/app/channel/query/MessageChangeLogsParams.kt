/*
 * Options for fetching message change logs: a payload filter and a reply type. Every instance
 * clones the filter it receives, so later edits to the caller's filter do not reach it.
 */
package app.channel.query

import chat.message.ReplyType
import filter.MessagePayloadFilter

data class MessageChangeLogsParams @JvmOverloads constructor(
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter(),
    val replyType: ReplyType = ReplyType.NONE
) {
    /**
     * Runs for every construction path, including createDefault and fromParams.
     */
    init {
        // Keep an independent copy of the given filter
        this.messagePayloadFilter = messagePayloadFilter.clone()
    }

    companion object {
        /**
         * Unlike the constructor default of ReplyType.NONE, this variant includes all reply types.
         */
        fun createDefault() = MessageChangeLogsParams(MessagePayloadFilter.createDefault(), replyType = ReplyType.ALL)

        /**
         * The filter taken from params is cloned by init, so the two objects do not share it.
         */
        @JvmStatic
        fun fromParams(params: MessageListParams) = MessageChangeLogsParams(
            messagePayloadFilter = params.messagePayloadFilter,
            replyType = params.replyType,
        )
    }
}
