/*
 * Names where a collection change came from. isFromEvent separates pushed server events from
 * changes the collection produces itself by fetching changelogs, filling messages or tracking
 * local send states. BaseCollection passes an EVENT_ value to each channel and message hook so
 * that subclasses can tell the triggers apart.
 */
package app.collection

internal enum class CollectionEventSource(val isFromEvent: Boolean) {
    /**
     * Changes loaded on request rather than pushed, so isFromEvent is false.
     */
    MESSAGE_CHANGELOG(isFromEvent = false),
    MESSAGE_FILL(isFromEvent = false),
    CHANNEL_CHANGELOG(isFromEvent = false),

    EVENT_MESSAGE_SENT(isFromEvent = true),
    EVENT_MESSAGE_RECEIVED(isFromEvent = true),
    EVENT_MESSAGE_UPDATED(isFromEvent = true),
    EVENT_MESSAGE_DELETED(isFromEvent = true),
    /**
     * Local send states of a message, which arise without any server event, so isFromEvent is
     * false.
     */
    LOCAL_MESSAGE_PENDING_CREATED(isFromEvent = false),
    LOCAL_MESSAGE_FAILED(isFromEvent = false),
    LOCAL_MESSAGE_CANCELED(isFromEvent = false),
    LOCAL_MESSAGE_RESEND_STARTED(isFromEvent = false),
    EVENT_REACTION_UPDATED(isFromEvent = true),
    EVENT_THREAD_INFO_UPDATED(isFromEvent = true),
    EVENT_POLL_UPDATED(isFromEvent = true),
    EVENT_POLL_VOTED(isFromEvent = true),
    EVENT_MENTION(isFromEvent = true),
    EVENT_CHANNEL_CHANGED(isFromEvent = true),
    EVENT_CHANNEL_MEMBER_COUNT_CHANGED(isFromEvent = true),
    EVENT_CHANNEL_FROZEN(isFromEvent = true),
    EVENT_CHANNEL_UNFROZEN(isFromEvent = true),
    EVENT_CHANNEL_HIDDEN(isFromEvent = true),
    EVENT_CHANNEL_DELETED(isFromEvent = true),
    EVENT_CHANNEL_METADATA_CREATED(isFromEvent = true),
    EVENT_CHANNEL_METADATA_UPDATED(isFromEvent = true),
    EVENT_CHANNEL_METADATA_DELETED(isFromEvent = true),
    EVENT_CHANNEL_METACOUNTER_CREATED(isFromEvent = true),
    EVENT_CHANNEL_METACOUNTER_UPDATED(isFromEvent = true),
    EVENT_CHANNEL_METACOUNTER_DELETED(isFromEvent = true),
    EVENT_OPERATOR_UPDATED(isFromEvent = true),
    EVENT_TYPING_STATUS_UPDATED(isFromEvent = true),
    EVENT_DELIVERY_STATUS_UPDATED(isFromEvent = true),
    EVENT_READ_STATUS_UPDATED(isFromEvent = true),
    EVENT_USER_RECEIVED_INVITATION(isFromEvent = true),
    EVENT_USER_DECLINED_INVITATION(isFromEvent = true),
    EVENT_USER_JOINED(isFromEvent = true),
    EVENT_USER_MUTED(isFromEvent = true),
    EVENT_USER_UNMUTED(isFromEvent = true),
    EVENT_USER_LEFT(isFromEvent = true),
    EVENT_USER_BANNED(isFromEvent = true),
    EVENT_USER_UNBANNED(isFromEvent = true)
}
