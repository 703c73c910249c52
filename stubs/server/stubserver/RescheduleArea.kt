/*
 * Stand-in server area (part of StubServer): the pickup reschedule of app/reschedule/RescheduleApi.kt.
 * A courier proposes a later time for one of their open pickups, with a reason and at
 * least one photo; the pickup is then due at that time, and stays with the courier when they pick
 * it up themselves (is_self_assign) or goes back to the pool (courier 0, status CRRSRC) otherwise.
 */
package stubserver

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap

class Reschedule(val at: LocalDateTime, val reasonId: String, val shipmentIds: List<String>, val selfAssign: Boolean)

private val reschedules = WeakHashMap<ServerState, MutableMap<Long, Reschedule>>()

/** The reschedule of each task, by task id. */
val ServerState.rescheduled: MutableMap<Long, Reschedule>
    get() = synchronized(reschedules) { reschedules.getOrPut(this) { mutableMapOf() } }

class RescheduleArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (route != "POST shipment/task/me/reschedule" && route != "POST shipment/task/me/reschedule/bulk") return null
        val courier = call.courier() ?: return Reply.unauthorized
        val task = call.state.tasks.tasks.firstOrNull {
            it.courierId == courier.id && it.id == call.body.get("task_id")?.asLong
        } ?: return Reply.error(404, 2004, "No such task")
        if (task.type == "DELIVERY" || task.status != "CRRBUY") return Reply.error(400, 2012, "Only open pickups can be rescheduled")
        val reasonId = call.string("reason_id")
        val photos = call.body.getAsJsonArray("photo")
        if (reasonId.isNullOrBlank() || photos == null || photos.size() == 0) {
            return Reply.error(400, 2013, "A reason and at least one photo are needed")
        }
        val at = runCatching {
            LocalDateTime.parse(call.string("rescheduled_at"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        }.getOrNull() ?: return Reply.error(400, 2014, "Bad reschedule time")
        val offset = runCatching { ZoneOffset.of(call.string("time_zone")) }.getOrDefault(ZoneOffset.UTC)
        if (!at.atOffset(offset).toInstant().isAfter(call.state.now())) return Reply.error(400, 2014, "The new time has passed")
        val selfAssign = call.body.get("is_self_assign")?.asBoolean ?: false
        val shipmentIds = call.body.getAsJsonArray("shipment_ids")?.map { it.asString } ?: emptyList()
        call.state.rescheduled[task.id] = Reschedule(at, reasonId, shipmentIds, selfAssign)
        if (!selfAssign) {
            task.courierId = 0
            task.status = "CRRSRC"
        }
        return Reply.ok(mapOf("success" to true, "message" to "Pickup rescheduled"))
    }
}
