/*
 * Records one message transition as the message removed, the message stored, and a ChangeType
 * naming the move between pending, failed, succeeded or translated states.
 */
package app.db2

import chat.message.BaseMessage

/**
 * BaseMessage 변경 하나
 */
internal data class MessageChange(
    val deletedMessage: BaseMessage?,
    val upsertedMessage: BaseMessage,
    val type: ChangeType
) {
    enum class ChangeType {
        PENDING_CREATED,
        PENDING_TO_FAILED,
        PENDING_TO_SUCCEEDED,
        FAILED_TO_SUCCEEDED,
        FAILED_TO_PENDING,
        TRANSLATED,
        NOTHING
    }

    override fun toString(): String {
        // A null deletedMessage prints as null[null], for example [PENDING_CREATED] null[null] ->
        // X[Y] with the new message's command type and status.
        return "[${type}] ${deletedMessage?.commandType.toString()}[${deletedMessage?.sendingStatus}] -> ${upsertedMessage.commandType}[${upsertedMessage.sendingStatus}]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageChange) return false

        if (deletedMessage != other.deletedMessage) return false
        if (upsertedMessage != other.upsertedMessage) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, with a null deletedMessage counting as 0,
        // so equal changes hash alike.
        var result = deletedMessage?.hashCode() ?: 0
        result = 31 * result + upsertedMessage.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }


}
