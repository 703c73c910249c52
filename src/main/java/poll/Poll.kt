package poll

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.Deserializer
import kotlin.math.max

/**
 * A poll attached to a user message: its id and title, and its details (state, times and options) when the
 * server sent them; a message list that leaves poll details out keeps the poll without them.
 */
data class Poll(
    val id: Long,
    val title: String,
    val details: PollDetails?,
) {
    /** The poll's id, as the poll table's "poll_id" column names it. */
    val pollId: Long get() = id

    /** The details, as the cache writers name them. */
    val data: PollDetails? get() = details

    /** A copy of this poll whose details say it was removed. */
    fun asRemoved(): Poll = copy(details = details?.copy(status = PollDetails.STATUS_REMOVED))

    /** True when this poll's details changed later than [other]'s; null when either has no details. */
    fun isNewerThan(other: Poll): Boolean? {
        val mine = details?.latestUpdatedAt() ?: return null
        val theirs = other.details?.latestUpdatedAt() ?: return null
        return mine > theirs
    }

    /**
     * This poll with the newer of its and [other]'s details, for the same poll id; a poll without details
     * takes the other's.
     */
    fun merge(other: Poll): Poll {
        if (other.id != id) return this
        val newer = when {
            details == null -> other.details
            other.details == null -> details
            isNewerThan(other) == true -> details
            else -> other.details
        }
        return Poll(id, other.title.ifEmpty { title }, newer)
    }

    fun toJson(): JsonObject = JsonObject().also { obj ->
        obj.addProperty("id", id)
        obj.addProperty("title", title)
        details?.appendTo(obj)
    }

    fun toBytes(): ByteArray = serializer.serialize(this)

    companion object {
        private val serializer = object : Deserializer<Poll>() {
            override fun fromJson(jsonObject: JsonObject): Poll = newInstance(jsonObject)
            override fun toJson(instance: Poll): JsonObject = instance.toJson()
        }

        /** A poll from its JSON: details are read when the object has options. */
        @JvmStatic
        fun newInstance(obj: JsonObject): Poll = Poll(
            obj.long("id"),
            obj.string("title"),
            if (obj.has("options")) PollDetails.fromJson(obj) else null,
        )

        @JvmStatic
        fun fromBytes(bytes: ByteArray?): Poll? = serializer.deserialize(bytes)

        @JvmStatic
        fun deserialize(bytes: ByteArray?): Poll? = fromBytes(bytes)

        internal fun JsonObject.long(key: String): Long =
            get(key)?.takeIf { it.isJsonPrimitive }?.runCatching { asLong }?.getOrNull() ?: 0L

        internal fun JsonObject.string(key: String): String =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    }
}

/** A poll's state, times and options. */
data class PollDetails(
    val status: String,
    val createdAt: Long,
    val updatedAt: Long,
    val options: List<PollOption>,
) {
    /** The latest change of the poll or any of its options. */
    fun latestUpdatedAt(): Long = max(updatedAt, options.maxOfOrNull { it.updatedAt } ?: -1L)

    val isRemoved: Boolean get() = status == STATUS_REMOVED

    fun appendTo(obj: JsonObject) {
        obj.addProperty("status", status)
        obj.addProperty("created_at", createdAt)
        obj.addProperty("updated_at", updatedAt)
        obj.add("options", JsonArray().also { array -> options.forEach { array.add(it.toJson()) } })
    }

    companion object {
        const val STATUS_REMOVED = "removed"

        fun fromJson(obj: JsonObject): PollDetails = with(Poll) {
            PollDetails(
                obj.string("status"),
                obj.long("created_at"),
                obj.long("updated_at"),
                obj.getAsJsonArray("options")?.filter { it.isJsonObject }?.map { PollOption.fromJson(it.asJsonObject) }.orEmpty(),
            )
        }
    }
}

/** One answer of a poll and the votes it has. */
class PollOption(
    val id: Long,
    val pollId: Long,
    val text: String,
    voteCount: Long,
    updatedAt: Long,
) {
    var voteCount: Long = voteCount
        private set
    var updatedAt: Long = updatedAt
        private set

    /** Takes this option's count from a vote event that is newer than the last change; true when it changed. */
    fun applyVote(event: FeedbackEvent): Boolean {
        if (event.pollId != pollId || event.ts < updatedAt) return false
        val count = event.updatedVoteCounts[id] ?: return false
        voteCount = count
        updatedAt = event.ts
        return true
    }

    fun toJson(): JsonObject = JsonObject().also {
        it.addProperty("id", id)
        it.addProperty("poll_id", pollId)
        it.addProperty("text", text)
        it.addProperty("vote_count", voteCount)
        it.addProperty("updated_at", updatedAt)
    }

    override fun equals(other: Any?): Boolean =
        other is PollOption && other.id == id && other.pollId == pollId && other.voteCount == voteCount && other.updatedAt == updatedAt

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "PollOption(id=$id, pollId=$pollId, text='$text', voteCount=$voteCount, updatedAt=$updatedAt)"

    companion object {
        fun fromJson(obj: JsonObject): PollOption = with(Poll) {
            PollOption(obj.long("id"), obj.long("poll_id"), obj.string("text"), obj.long("vote_count"), obj.long("updated_at"))
        }
    }
}
