package chat.message

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject
import user.User

/**
 * A root message's thread: how many replies it has, who replied most, when the last reply came and when this was
 * last updated ("reply_count", "most_replies", "last_replied_at", "updated_at").
 */
class ThreadInfo(val context: ChatConfig, json: JsonObject? = null) {
    var replyCount: Int = json?.get("reply_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        private set
    var mostRepliedUsers: List<User> = json?.getAsJsonArray("most_replies")
        ?.filter { it.isJsonObject }?.map { User(context, it.asJsonObject) }.orEmpty()
        private set
    private var lastRepliedAt: Long = json?.get("last_replied_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    var updatedAt: Long = json?.get("updated_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        private set

    fun getLastRepliedAt(): Long = lastRepliedAt

    fun toJson(): JsonObject = JsonObject().also { obj ->
        obj.addProperty("reply_count", replyCount)
        obj.add("most_replies", com.sendbird.android.shadow.com.google.gson.JsonArray().also { a -> mostRepliedUsers.forEach { a.add(it.toJson()) } })
        obj.addProperty("last_replied_at", lastRepliedAt)
        obj.addProperty("updated_at", updatedAt)
    }

    /** Takes the other's values when they are newer; true when it did. */
    fun merge(other: ThreadInfo): Boolean {
        if (other.updatedAt <= updatedAt) return false
        replyCount = other.replyCount
        mostRepliedUsers = other.mostRepliedUsers
        lastRepliedAt = other.lastRepliedAt
        updatedAt = other.updatedAt
        return true
    }
}

/** A thread's new state for its root message ("root_message_id" and "thread_info"). */
class ThreadInfoUpdateEvent(context: ChatConfig, json: JsonObject) {
    val messageId: Long = json.get("root_message_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    private val threadInfo: ThreadInfo? =
        json.get("thread_info")?.takeIf { it.isJsonObject }?.let { ThreadInfo(context, it.asJsonObject) }

    fun getRootMessageId(): Long = messageId

    fun getThreadInfo(): ThreadInfo? = threadInfo
}
