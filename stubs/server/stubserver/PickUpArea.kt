/*
 * Stand-in server area (part of StubServer): the nearby shipments of nearby/NearbyApi.kt and the
 * courier's pickup queue of app/di/providers/TaskApi.kt. A nearby shipment is a
 * pickup task that no courier holds yet (courier 0, status CRRSRC) at a place; a queued pickup is
 * one that waits in a courier's queue. Taking either makes it the courier's task.
 */
package stubserver

import com.google.gson.JsonObject
import java.util.WeakHashMap
import kotlin.math.cos
import kotlin.math.sqrt

/** Where a pickup waits: its task, its place, and the courier whose queue holds it (0 for nearby). */
class WaitingPickUp(val task: Task, val latitude: Double, val longitude: Double, val queuedFor: Long = 0)

class PickUpBoard {
    val waiting = mutableListOf<WaitingPickUp>()
    /** Nearby shipments a courier may take a day, and how many each has taken. */
    var nearbyLimit = 3
    val nearbyTaken = mutableMapOf<Long, Int>()
    val radiusKm = 5.0
}

private val boards = WeakHashMap<ServerState, PickUpBoard>()
val ServerState.pickUps: PickUpBoard get() = synchronized(boards) { boards.getOrPut(this) { PickUpBoard() } }

/** A pickup no courier holds yet, near the given place. */
fun ServerState.addNearby(name: String, address: String, latitude: Double, longitude: Double): WaitingPickUp {
    val task = Task(tasks.tasks.size + 1L, 0, "PICKUP", "SHP${1000 + tasks.tasks.size + 1}", name, address)
    task.status = "CRRSRC"
    tasks.tasks += task
    return WaitingPickUp(task, latitude, longitude).also { pickUps.waiting += it }
}

class PickUpArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (!route.contains(" shipment/nearby") && !route.contains(" shipment/task/me/pickup/queue") &&
            !route.contains(" shipment/task/me/assign/favorite/") && !route.contains(" shipment/pickup/status/") &&
            !route.contains(" shipment/masterdata/reason")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val board = call.state.pickUps
        val id = call.path.substringAfterLast('/')
        return when {
            route == "GET shipment/nearby" -> nearby(call, board)
            route == "POST shipment/nearby/assign" -> assignNearby(board, courier, call.string("shipment_id"))
            // A nearby shipment's status (the courier's own tasks are TaskArea's).
            route.startsWith("GET shipment/pickup/status/") -> board.waiting.firstOrNull { it.task.shipmentId == id && it.queuedFor == 0L }
                ?.let { Reply.ok(mapOf("shipment_id" to id, "status_id" to it.task.status, "message" to "Shipment ${it.task.status}")) }
            // The reasons to reject a pickup in the courier's queue (searched by its shipment id).
            route == "GET shipment/masterdata/reason" -> queue(board, courier).firstOrNull { it.task.shipmentId == call.query["q"] }
                ?.let { Reply.ok(mapOf("data" to call.state.tasks.reasons.filter { it.type == "PICKUP" }
                    .map { mapOf("reason_id" to it.id, "reason" to it.text, "is_shipment" to true) })) }
            route == "GET shipment/task/me/pickup/queue" -> Reply.ok(mapOf("data" to queue(board, courier).map { json(it, call) }))
            route.startsWith("GET shipment/task/me/pickup/queue/") -> queue(board, courier).firstOrNull { it.task.shipmentId == id }
                ?.let { Reply.ok(json(it, call)) } ?: Reply.error(404, 3101, "No such queued pickup")
            route.startsWith("POST shipment/task/me/assign/favorite/") -> {
                val queued = queue(board, courier)
                val picked = queued.firstOrNull { it.task.shipmentId == id } ?: return Reply.error(404, 3101, "No such queued pickup")
                // Only the first in the queue may be taken.
                if (picked != queued.first()) return Reply.error(422, 3102, "Take the first queued pickup first")
                take(board, picked, courier)
                Reply.ok(mapOf("success" to true))
            }
            route == "POST shipment/task/me/pickup/queue/cancel" -> {
                val picked = queue(board, courier).firstOrNull { it.task.shipmentId == call.string("shipment_id") }
                    ?: return Reply.error(404, 3101, "No such queued pickup")
                if (call.body.get("reason") == null) return Reply.error(422, 3103, "A reason is required")
                board.waiting -= picked
                picked.task.status = "CRRCNC"
                Reply.ok(mapOf("success" to true))
            }
            else -> null
        }
    }

    private fun queue(board: PickUpBoard, courier: Courier) = board.waiting.filter { it.queuedFor == courier.id }

    private fun take(board: PickUpBoard, pickUp: WaitingPickUp, courier: Courier) {
        board.waiting -= pickUp
        pickUp.task.courierId = courier.id
        pickUp.task.status = "CRRBUY"
    }

    private fun nearby(call: Call, board: PickUpBoard): Reply {
        val latitude = call.query["latitude"]?.toDoubleOrNull() ?: 0.0
        val longitude = call.query["longitude"]?.toDoubleOrNull() ?: 0.0
        val near = board.waiting.filter { it.queuedFor == 0L }
            .map { it to km(latitude, longitude, it.latitude, it.longitude) }
            .filter { it.second <= board.radiusKm }.sortedBy { it.second }
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val rows = near.drop((page - 1) * perPage).take(perPage).map { (pickUp, km) ->
            mapOf("task_type" to "PICKUP", "shipment_id" to pickUp.task.shipmentId, "status_id" to pickUp.task.status,
                "group_id" to "", "shipment_type" to "PICKUP", "created_at" to pickUp.task.createdAt,
                "distance" to "%.1f km".format(km), "actual_distance" to "%.1f km".format(km), "detail" to detail(pickUp))
        }
        return Reply.ok(mapOf("data" to rows, "pagination" to mapOf("page" to page, "per_page" to perPage,
            "total_item" to near.size, "total_pickup" to near.size, "total_delivery" to 0, "total_quantity" to near.sumOf { it.first.task.quantity })))
    }

    private fun assignNearby(board: PickUpBoard, courier: Courier, shipmentId: String?): Reply {
        val pickUp = board.waiting.firstOrNull { it.task.shipmentId == shipmentId && it.queuedFor == 0L }
            ?: return Reply.error(404, 3001, "The shipment was taken or cancelled")
        val taken = board.nearbyTaken[courier.id] ?: 0
        // Error code 1 tells the app the courier's limit of nearby shipments is reached.
        if (taken >= board.nearbyLimit) return Reply(422, JsonObject().apply {
            addProperty("code", 1)
            add("message", JsonObject().apply { addProperty("en", "Nearby limit reached"); addProperty("id", "Nearby limit reached") })
        })
        board.nearbyTaken[courier.id] = taken + 1
        take(board, pickUp, courier)
        return Reply.ok(mapOf("success" to true))
    }

    private fun detail(pickUp: WaitingPickUp) = mapOf("shipment_id" to pickUp.task.shipmentId, "group_id" to "",
        "status_id" to pickUp.task.status, "shipment_type" to "PICKUP", "fullname" to pickUp.task.name,
        "address" to pickUp.task.address, "note" to "", "phone_number" to "+6281200000000", "quantity" to pickUp.task.quantity,
        "latitude" to pickUp.latitude, "longitude" to pickUp.longitude, "product_type" to pickUp.task.productType, "weight" to 1.0)

    private fun json(pickUp: WaitingPickUp, call: Call): Map<String, Any?> {
        val km = km(call.query["latitude"]?.toDoubleOrNull() ?: pickUp.latitude, call.query["longitude"]?.toDoubleOrNull() ?: pickUp.longitude,
            pickUp.latitude, pickUp.longitude)
        return mapOf("courier_id" to pickUp.queuedFor, "created_at" to pickUp.task.createdAt, "status_id" to pickUp.task.status,
            "fullname" to pickUp.task.name, "address" to pickUp.task.address, "phone_number" to "+6281200000000",
            "latitude" to pickUp.latitude, "longitude" to pickUp.longitude, "note" to "", "shipment_id" to pickUp.task.shipmentId,
            "shipment_type" to "PICKUP", "quantity" to pickUp.task.quantity, "actual_distance" to "%.1f km".format(km))
    }
}

/** Distance in km on a flat approximation, good for a few km. */
internal fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = (lat2 - lat1) * 111.32
    val dLng = (lng2 - lng1) * 111.32 * cos(Math.toRadians((lat1 + lat2) / 2))
    return sqrt(dLat * dLat + dLng * dLng)
}
