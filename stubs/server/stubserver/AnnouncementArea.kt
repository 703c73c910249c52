/*
 * Stand-in server area (part of StubServer): the courier's announcements of
 * app/announcement/AnnouncementApi.kt: the list with each one's read state, the unread count, and
 * one announcement's detail, which the server counts as read once the courier has opened it.
 */
package stubserver

class Announcement(
    val id: Long,
    val title: String,
    val body: String,
    val type: String = "OTHER",
    val startAt: String = "2026-12-01T08:00:00Z",
    val endAt: String = "2026-12-31T17:00:00Z",
    val imageUrl: String = "",
    val createdAt: String = "2026-12-01T08:00:00Z"
) {
    /** Ids of the couriers who opened the detail. */
    val readBy = mutableSetOf<Long>()
}

class AnnouncementArea : Area {
    override fun handle(call: Call): Reply? {
        if (call.method != "GET" || !call.path.startsWith("account/announcement")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val all = call.state.announcements
        return when (val rest = call.path.removePrefix("account/announcement").trim('/')) {
            "" -> Reply.ok(mapOf("data" to all.map { fields(it) + ("is_read" to (courier.id in it.readBy)) }))
            "unread" -> Reply.ok(mapOf("total" to all.count { courier.id !in it.readBy }))
            else -> all.firstOrNull { it.id.toString() == rest }
                ?.let { it.readBy += courier.id; Reply.ok(fields(it) + ("update_at" to it.createdAt)) }
                ?: Reply.error(404, 404, "No such announcement")
        }
    }

    private fun fields(a: Announcement): Map<String, Any> = mapOf(
        "announcement_id" to a.id, "announcement_title" to a.title, "announcement_body" to a.body,
        "announcement_type" to a.type, "start_at" to a.startAt, "end_at" to a.endAt,
        "image_url" to a.imageUrl, "created_at" to a.createdAt)
}
