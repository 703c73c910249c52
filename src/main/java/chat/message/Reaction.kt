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

    /** "key", "user_ids" and "updated_at", as [fromJson] reads them back. */
    fun toJson(): JsonObject = JsonObject().also { obj ->
        obj.addProperty("key", key)
        obj.add("user_ids", com.sendbird.android.shadow.com.google.gson.JsonArray().also { a -> getUserIds().forEach { a.add(it) } })
        obj.addProperty("updated_at", updatedAt)
    }

    companion object {
        /** A stored reaction: its key, users and time; null without a key or users. */
        @JvmStatic
        fun fromJson(obj: JsonObject): Reaction? {
            val key = obj.get("key")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            val users = obj.getAsJsonArray("user_ids")?.mapNotNull { it.takeIf { u -> u.isJsonPrimitive }?.asString }.orEmpty()
            if (users.isEmpty()) return null
            val updatedAt = obj.get("updated_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
            val reaction = Reaction(ReactionEvent(JsonObject().apply {
                addProperty("reaction", key); addProperty("user_id", users.first()); addProperty("updated_at", updatedAt)
            }))
            synchronized(reaction.userIds) { reaction.userIds.addAll(users.drop(1)) }
            return reaction
        }
    }

    /** Applies the event to this reaction; true when its users changed. */
    fun applyEvent(event: ReactionEvent): Boolean {
        if (event.key != key) return false
        synchronized(userIds) {
            if (event.updatedAt < updatedAt) return false
            updatedAt = event.updatedAt
            return when (event.operation) {
                ReactionEventAction.ADD -> !userIds.contains(event.userId) && userIds.add(event.userId)
                ReactionEventAction.DELETE -> userIds.remove(event.userId)
            }
        }
    }
}
