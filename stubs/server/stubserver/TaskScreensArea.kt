/*
 * Stand-in server area (part of StubServer): the endpoints the task screens call besides those of
 * TaskArea. Extra pickup time: a courier may add time to an open pickup of theirs, up to
 * MAX_EXTRA_MINUTES per task in all.
 */
package stubserver

import java.util.WeakHashMap

private val extraMinutes = WeakHashMap<ServerState, MutableMap<Long, Int>>()

/** Minutes already added to each task's pickup time. */
val ServerState.addedPickupMinutes: MutableMap<Long, Int>
    get() = synchronized(extraMinutes) { extraMinutes.getOrPut(this) { mutableMapOf() } }

class TaskScreensArea : Area {
    override fun handle(call: Call): Reply? {
        if ("${call.method} ${call.path}" != "POST shipment/task/me/add_pickup_time") return null
        val courier = call.courier() ?: return Reply.unauthorized
        val task = call.state.tasks.tasks.firstOrNull {
            it.courierId == courier.id && it.id == call.body.get("task_id")?.asLong
        } ?: return Reply.error(404, 2004, "No such task")
        if (task.type == "DELIVERY" || task.status != "CRRBUY") return Reply.error(400, 2010, "Extra time is only for open pickups")
        val minutes = call.body.get("additional_time")?.asInt ?: 0
        val added = call.state.addedPickupMinutes[task.id] ?: 0
        if (minutes <= 0 || added + minutes > MAX_EXTRA_MINUTES) {
            return Reply.error(400, 2011, "Extra time limit reached")
        }
        call.state.addedPickupMinutes[task.id] = added + minutes
        return Reply.ok(mapOf("success" to true, "message" to "Pickup time extended by $minutes minutes"))
    }

    companion object {
        const val MAX_EXTRA_MINUTES = 60
    }
}
