/*
 * Stand-in server area (part of StubServer): the drop-off endpoints of sb/DropOffRetrofitApi.kt
 * (the courier's picked-up parcels waiting for drop-off, the shuttle points near a place, one
 * shuttle, the reminder configs) and the hand-over itself, which the app sends as a bulk pickup
 * finish (TaskApi's shipment/task/me/pickup/finish) with the receiving person and the shuttle.
 * Picked-up tasks (ServerState.tasks, status CRRPIC) are the parcels; a handed-over one is done
 * (CRRDON) and leaves the list.
 */
package stubserver

import java.util.WeakHashMap

/** A shuttle point where couriers hand parcels over, with its people in charge. */
class Shuttle(
    val id: String,
    val name: String,
    val region: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val people: List<Pair<String, String>>
)

/** One reminder setting: its type (ONEPACK_TIME, COMMON_PACKAGE_TIME, SHIPMENT_COUNT or PICKUP_WEIGHT), value ("HH:mm" for a time, blank or "0" when off) and unit. */
class DropOffReminder(val id: String, val type: String, val value: String, val unit: String)

class DropOffBook {
    val shuttles = mutableListOf<Shuttle>()
    val reminders = mutableListOf<DropOffReminder>()
    /** Each handed-over task id with the person who took it and the shuttle. */
    val handedOver = mutableMapOf<Long, Pair<String, String?>>()
}

private val dropOffBooks = WeakHashMap<ServerState, DropOffBook>()
val ServerState.dropOff: DropOffBook get() = synchronized(dropOffBooks) { dropOffBooks.getOrPut(this) { DropOffBook() } }

class DropOffArea : Area {
    private val taskArea = TaskArea()

    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        val isHandOver = route == "POST shipment/task/me/pickup/finish" && items(call).any { it.has("confirm") }
        if (!route.contains(" dropoff/") && !isHandOver) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val book = call.state.dropOff
        val picked = call.state.tasks.tasks.filter { it.courierId == courier.id && it.status == "CRRPIC" }
        return when {
            isHandOver -> {
                val parcels = items(call).map { item -> picked.firstOrNull { it.id == item.get("task_id")?.asLong } to item }
                if (parcels.any { it.first == null }) return null
                parcels.forEach { (task, item) ->
                    val confirm = item.getAsJsonObject("confirm")
                    task!!.status = "CRRDON"
                    book.handedOver[task.id] = confirm.get("person_name").asString to
                        item.get("shuttle_id")?.takeIf { !it.isJsonNull }?.asString
                }
                Reply.ok(mapOf("success" to true, "message" to "${parcels.size} handed over"))
            }
            route == "GET dropoff/tasks" -> Reply.ok(mapOf("data" to picked.map(taskArea::json)))
            route == "GET dropoff/reminders" -> Reply.ok(mapOf("data" to book.reminders.map {
                mapOf("dropoff_reminder_id" to it.id, "reminder_type" to it.type, "label" to it.type, "value" to it.value,
                    "unit_type" to it.unit, "note" to "", "created_at" to "")
            }))
            route == "GET dropoff/shuttles" -> {
                val keyword = call.query["keyword"].orEmpty()
                val lat = call.query["latitude"]?.toDoubleOrNull() ?: 0.0
                val lng = call.query["longitude"]?.toDoubleOrNull() ?: 0.0
                val hits = book.shuttles.filter { listOf(it.name, it.region, it.address).any { f -> f.contains(keyword, ignoreCase = true) } }
                    .sortedBy { (it.latitude - lat) * (it.latitude - lat) + (it.longitude - lng) * (it.longitude - lng) }
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
                Reply.ok(mapOf("data" to hits.drop((page - 1) * perPage).take(perPage).map(::json),
                    "pagination" to mapOf("page" to page, "per_page" to perPage, "total_item" to hits.size)))
            }
            route.startsWith("GET dropoff/shuttles/") -> book.shuttles.firstOrNull { it.id == call.path.substringAfterLast('/') }
                ?.let { Reply.ok(json(it)) } ?: Reply.error(404, 4001, "No such shuttle")
            else -> null
        }
    }

    private fun items(call: Call) = call.body.getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty()

    private fun json(shuttle: Shuttle) = mapOf(
        "shuttle_id" to shuttle.id, "shuttle_name" to shuttle.name, "shuttle_address" to shuttle.address,
        "shuttle_map_url" to "geo:${shuttle.latitude},${shuttle.longitude}", "shuttle_region" to shuttle.region,
        "latitude" to shuttle.latitude, "longitude" to shuttle.longitude,
        "shuttle_name_and_region" to "${shuttle.name} - ${shuttle.region}",
        "shuttle_cycle" to listOf(mapOf("start_at" to "08:00", "end_at" to "17:00")),
        "shuttle_pic" to shuttle.people.map { mapOf("pic_name" to it.first, "pic_phone_number" to it.second) }
    )
}
