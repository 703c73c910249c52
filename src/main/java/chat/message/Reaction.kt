package chat.message

import com.sendbird.android.shadow.com.google.gson.JsonObject

/** Whether a reaction event adds a user's reaction or takes it away. */
enum class ReactionEventAction { ADD, DELETE }

/**
 * One user's reaction added to or deleted from a message, as the server sends it: "msg_id", "reaction" (the key),
 * "user_id", "operation" and "updated_at".
 */
class ReactionEvent(json: JsonObject) {
    val messageId: Long = json.get("msg_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    val key: String = json.get("reaction")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    val userId: String = json.get("user_id")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    val operation: ReactionEventAction =
        if (json.get("operation")?.takeIf { it.isJsonPrimitive }?.asString.equals("DELETE", ignoreCase = true))
            ReactionEventAction.DELETE else ReactionEventAction.ADD
    val updatedAt: Long = json.get("updated_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
}

/** A reaction key on a message and the users who gave it; events older than the last one applied are ignored. */
class Reaction(event: ReactionEvent) {
    val key: String = event.key
    var updatedAt: Long = event.updatedAt
        private set
    private val userIds = mutableListOf(event.userId)

    fun getUserIds(): List<String> = synchronized(userIds) { userIds.toList() }

    /** Applies the event to this reaction; true when its users changed. */
    fun applyEvent(event: ReactionEvent): Boolean {
        if (event.key != key || event.updatedAt < updatedAt) return false
        updatedAt = event.updatedAt
        synchronized(userIds) {
            return when (event.operation) {
                ReactionEventAction.ADD -> !userIds.contains(event.userId) && userIds.add(event.userId)
                ReactionEventAction.DELETE -> userIds.remove(event.userId)
            }
        }
    }
}
