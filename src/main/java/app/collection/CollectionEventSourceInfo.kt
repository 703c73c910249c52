package app.collection

import chat.message.SendingStatus

/**
 * A class where it contains origin of the event.
 */
class CollectionEventSourceInfo(
    val collectionEventSource: CollectionEventSource,
    val messagesSendingStatus: SendingStatus
) : Identifiable {
    private val name: String = collectionEventSource.name
    private val isEvent = collectionEventSource.isFromEvent
    /**
     * The id comes only from the source name, so infos that differ only in sending status share an
     * id.
     */
    override val id: String
        get() = name
}
