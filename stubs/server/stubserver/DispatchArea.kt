/*
 * Stand-in server area (part of StubServer): the dispatch endpoints of app/dispatch/DispatchApi.kt
 * (duty status, the courier's location, confirming or rejecting a pickup offer). Each courier's duty
 * record is kept in memory (ServerState.duty), so a courier who went on duty reads back on duty.
 */
package stubserver

import java.util.WeakHashMap

/** A courier's duty state as the server keeps it. */
class Duty {
    var onDuty = false
    var autoPickUp = false
    var onLeave = false
    var courierTypeValid = ""
    /** The pickups confirmed, by history id: the shipment id and the status the courier gave. */
    val confirmed = mutableMapOf<Long, Pair<String, String>>()
    val rejected = mutableMapOf<Long, String>()
}

private val duties = WeakHashMap<ServerState, MutableMap<Long, Duty>>()
fun ServerState.duty(courier: Courier): Duty =
    synchronized(duties) { duties.getOrPut(this) { mutableMapOf() }.getOrPut(courier.id) { Duty() } }

class DispatchArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (!route.contains(" dispatch/me/") || route.contains(" dispatch/me/freeze")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val duty = call.state.duty(courier)
        return when (route) {
            "GET dispatch/me/onduty" -> status(duty)
            "POST dispatch/me/onduty" -> {
                duty.onDuty = call.body.get("onduty")?.asBoolean ?: false
                duty.autoPickUp = call.body.get("auto_pickup")?.asBoolean ?: false
                duty.courierTypeValid = call.string("courier_type_valid").orEmpty()
                status(duty)
            }
            "POST dispatch/me/location" -> {
                val latitude = call.body.get("latitude")?.asDouble ?: return Reply.error(422, 1301, "latitude is required")
                val longitude = call.body.get("longitude")?.asDouble ?: return Reply.error(422, 1301, "longitude is required")
                call.state.tasks.locations[courier.id] = latitude to longitude
                // An on-duty courier reports often; an off-duty one rarely.
                Reply.ok(mapOf("max_time" to if (duty.onDuty) 30 else 300, "accuracy" to 50.0))
            }
            "POST dispatch/me/pickup/confirm" -> {
                val shipmentId = call.string("shipment_id")
                if (!duty.onDuty) return Reply.error(422, 1302, "Go on duty to take pickups")
                val offer = call.state.tasks.tasks.firstOrNull { it.courierId == courier.id && it.shipmentId == shipmentId }
                    ?: return Reply.error(404, 1303, "No such pickup offer")
                val historyId = duty.confirmed.size + duty.rejected.size + 1L
                duty.confirmed[historyId] = shipmentId!! to call.string("status_id").orEmpty()
                // An accepted offer (a pickup still searching for its courier) becomes the courier's task.
                if (offer.status == "CRRSRC" && call.string("status_id") == "ACCEPT") offer.status = "CRRBUY"
                Reply.ok(mapOf("history_id" to historyId))
            }
            "POST dispatch/me/pickup/confirm_reason" -> {
                val historyId = call.body.get("history_id")?.asLong
                val confirmed = duty.confirmed[historyId]
                if (confirmed == null || confirmed.first != call.string("shipment_id")) {
                    return Reply.error(404, 1304, "No confirmed pickup with this history id")
                }
                val reason = call.string("reason_id") ?: return Reply.error(422, 1305, "reason_id is required")
                duty.rejected[historyId!!] = reason
                Reply.ok(mapOf("success" to true))
            }
            else -> null
        }
    }

    private fun status(duty: Duty) =
        Reply.ok(mapOf("onduty" to duty.onDuty, "auto_pickup" to duty.autoPickUp, "is_on_leave" to duty.onLeave))
}
