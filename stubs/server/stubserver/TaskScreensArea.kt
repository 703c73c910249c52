/*
 * Stand-in server area (part of StubServer): the endpoints the task screens call besides those of
 * TaskArea. Extra pickup time: a courier may add time to an open pickup of theirs, up to
 * MAX_EXTRA_MINUTES per task in all. Reasons asked for one of the courier's parcels (the reason
 * search with a shipment or package id): the reasons of that task's kind, pickup or delivery.
 * A pickup started and confirmed with its proof (the giver's name and at least one photo): the
 * open pickup is picked up.
 */
package stubserver

import java.util.WeakHashMap

private val extraMinutes = WeakHashMap<ServerState, MutableMap<Long, Int>>()

/** Minutes already added to each task's pickup time. */
val ServerState.addedPickupMinutes: MutableMap<Long, Int>
    get() = synchronized(extraMinutes) { extraMinutes.getOrPut(this) { mutableMapOf() } }

class TaskScreensArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (route == "GET shipment/masterdata/reason") return reasonsForParcel(call)
        if (route == "POST shipment/task/me/pickup/start") return startPickup(call)
        if (route != "POST shipment/task/me/add_pickup_time") return null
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

    private fun startPickup(call: Call): Reply {
        val courier = call.courier() ?: return Reply.unauthorized
        val task = call.state.tasks.tasks.firstOrNull {
            it.courierId == courier.id && it.id == call.body.get("task_id")?.asLong && it.type != "DELIVERY"
        } ?: return Reply.error(404, 2004, "No such pickup")
        val giver = call.body.getAsJsonObject("confirm")?.get("person_name")?.asString
        val photos = call.body.getAsJsonArray("pickup_proof_image")?.size() ?: 0
        val error = when {
            task.status != "CRRBUY" -> "The pickup is not open"
            giver.isNullOrBlank() || photos == 0 -> "The giver's name and a proof photo are needed"
            else -> null
        }
        if (error == null) task.status = "CRRPIC"
        return Reply.ok(mapOf("task_id" to task.id, "package_id" to task.shipmentId, "history_id" to task.id,
            "status" to (error == null), "status_id" to task.status, "error_message" to error))
    }

    private fun reasonsForParcel(call: Call): Reply? {
        val courier = call.courier() ?: return null
        val task = call.state.tasks.tasks.firstOrNull { it.courierId == courier.id && it.shipmentId == call.query["q"] }
            ?: return null
        val kind = if (task.type == "DELIVERY") "DELIVERY" else "PICKUP"
        return Reply.ok(mapOf("data" to call.state.tasks.reasons.filter { it.type == kind }.map {
            mapOf("reason_id" to it.id, "reason" to it.text, "is_shipment" to true, "is_package" to true, "is_courier" to true)
        }))
    }

    companion object {
        const val MAX_EXTRA_MINUTES = 60
    }
}
