/*
 * Stand-in server area (part of StubServer): the task endpoints of app/di/providers/TaskApi.kt and
 * the shipment endpoints of shipment/network/ShipmentApi.kt that the task jobs call. The couriers'
 * tasks are kept in memory (ServerState.tasks), so a finished task reads back finished.
 */
package stubserver

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.WeakHashMap

/** One task of a courier, as the server keeps it. */
class Task(
    val id: Long,
    var courierId: Long,
    val type: String,
    val shipmentId: String,
    val name: String,
    val address: String,
    val quantity: Int = 1,
    val productType: String = "REGULAR",
    val pin: String = "1234",
    val isCod: Boolean = false,
    val createdAt: String = LocalDate.now().toString() + "T08:00:00Z"
) {
    var status = if (type == "DELIVERY") "CRROTW" else "CRRBUY"
    var reasonId: String? = null
    /** Minutes added to a pickup's time (TaskScreensArea). */
    var extraMinutes = 0
    /** A refused COD parcel's reason, sent as text. */
    var reasonNote: String? = null
    var shipmentType = "REGULAR"
    /** A bundle pickup's (PICKUP_GROUP) parcels by shipment id; the task's shipment id is the bundle's group id. */
    var bundle: List<String> = emptyList()
    /** Where the task is picked up or delivered. */
    var latitude = -6.2
    var longitude = 106.8
    /** An open pickup's time limit in milliseconds from when it is set (0: none). */
    var timeLimitMillis = 0L
        set(value) { field = value; deadline = System.currentTimeMillis() + value }
    private var deadline = 0L
    val timeLeftMillis get() = if (timeLimitMillis > 0) (deadline - System.currentTimeMillis()).coerceAtLeast(0) else 0
}

class TaskReason(val id: String, val type: String, val text: String)

/** The tasks, the reasons and the last logged location of each courier. */
class TaskStore {
    val tasks = mutableListOf<Task>()
    val reasons = mutableListOf(
        TaskReason("R1", "PICKUP", "Customer not at home"), TaskReason("R2", "PICKUP", "Parcel not ready"),
        TaskReason("R3", "DELIVERY", "Address not found"), TaskReason("R4", "DELIVERY", "Recipient refused")
    )
    val locations = mutableMapOf<Long, Pair<Double, Double>>()
    /** The pickup cancels each courier reported as a driver action (publisher/driver-action), by courier id. */
    val cancelActions = mutableMapOf<Long, Int>()
    /** When each courier's freeze began, by courier id; it lasts ServerState.freezeSeconds. */
    val frozenAt = mutableMapOf<Long, Instant>()

    fun add(courier: Courier, type: String, name: String, address: String, quantity: Int = 1, isCod: Boolean = false): Task {
        val id = tasks.size + 1L
        val prefix = if (type == "DELIVERY") "PKG" else "SHP"
        return Task(id, courier.id, type, "$prefix${1000 + id}", name, address, quantity, isCod = isCod).also { tasks += it }
    }
}

private val stores = WeakHashMap<ServerState, TaskStore>()
val ServerState.tasks: TaskStore get() = synchronized(stores) { stores.getOrPut(this) { TaskStore() } }

class TaskArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (!route.contains(" shipment/") && !route.contains(" dispatch/me/freeze") && !route.contains(" publisher/")) return null
        val courier = call.courier() ?: return if (known(route)) Reply.unauthorized else null
        val store = call.state.tasks
        val mine = store.tasks.filter { it.courierId == courier.id }
        val segments = call.path.split('/')
        return when {
            route == "GET shipment/task/me" -> taskList(call, mine)
            route == "GET shipment/task/me/picked-packet" -> Reply.ok(mapOf("data" to mine.filter { it.status == "CRRPIC" }.map(::json)))
            route == "GET shipment/task/me/similar" -> {
                val address = mine.firstOrNull { it.shipmentId == call.query["package_id"] }?.address
                Reply.ok(mapOf("data" to mine.filter { it.address == address && it.type == "DELIVERY" && it.status in OPEN }.map(::json)))
            }
            // A package taken on for delivery is found as its delivery task.
            route.startsWith("GET shipment/task/me/package/") -> found(mine.lastOrNull { it.shipmentId == segments.last() })
            route.startsWith("GET shipment/task/me/") && segments.size == 4 -> found(mine.firstOrNull { it.id.toString() == segments.last() })
            route == "POST shipment/task/me/pickup/finish" -> {
                val done = items(call).mapNotNull { item -> open(mine, item, "PICKUP")?.also { it.status = "CRRPIC" } }
                Reply.ok(mapOf("success" to done.isNotEmpty(), "message" to "${done.size} picked up"))
            }
            route == "POST shipment/task/me/delivery/finish" -> Reply(200, com.google.gson.Gson().toJsonTree(deliveries(call).map { finishDelivery(mine, it) }))
            route == "POST shipment/task/me/pickup/cancel" -> {
                val task = open(mine, call.body, "PICKUP") ?: return Reply.error(400, 2001, "No open pickup task with this id")
                task.status = "CRRCNC"
                task.reasonId = call.body.getAsJsonObject("reason")?.get("reason_id")?.asString
                Reply.ok(mapOf("success" to true))
            }
            route == "POST shipment/task/me/pickup/verify" -> verify(call, mine)
            route == "POST shipment/task/me/delivery/start" -> {
                val packageId = call.string("package_id")
                if (mine.any { it.shipmentId == packageId && it.type == "DELIVERY" }) return Reply.error(400, 1, "The package is already in your deliveries")
                val picked = mine.firstOrNull { it.shipmentId == packageId && it.status == "CRRPIC" }
                    ?: return Reply.error(400, 2002, "The package is not picked up by this courier")
                val task = Task(store.tasks.size + 1L, courier.id, "DELIVERY", picked.shipmentId, picked.name, picked.address, picked.quantity, isCod = picked.isCod)
                store.tasks += task
                picked.status = "CRRDON"
                Reply.ok(mapOf("success" to true, "data" to mapOf("task_id" to task.id, "package_id" to task.shipmentId)))
            }
            // A courier's first reported cancel is a warning; the count is of the cancels after it. The time left of a
            // freeze and its whole are in milliseconds, as the home's countdown reads them.
            route == "GET dispatch/me/freeze/status" -> {
                val left = freezeLeft(call, courier)
                Reply.ok(mapOf("courier_id" to courier.id, "is_courier_freeze" to (left > 0), "time_freeze" to left,
                    "total_time_freeze" to if (left > 0) call.state.freezeSeconds * 1000 else 0, "cancellation_count" to counted(store, courier)))
            }
            route == "POST publisher/driver-action" -> {
                val taskId = call.body.getAsJsonObject("data")?.get("task_id")?.asLong
                if (call.string("use_case") != "driver_action_cancel" || mine.none { it.id == taskId && it.status == "CRRCNC" }) {
                    return Reply.error(400, 2006, "No cancelled task of the courier with this id")
                }
                store.cancelActions.merge(courier.id, 1, Int::plus)
                // The cancel that brings the count to the freeze freezes a courier who is not frozen yet.
                if (counted(store, courier) >= FREEZE_AT && freezeLeft(call, courier) == 0L) store.frozenAt[courier.id] = call.state.now()
                Reply.ok(mapOf("success" to true, "message_id" to "cancel-$taskId"))
            }
            route == "GET shipment/masterdata/reason" -> Reply.ok(mapOf("data" to store.reasons.filter {
                (call.query["reason_type"] ?: it.type) == it.type && it.text.contains(call.query["q"] ?: "", ignoreCase = true)
            }.map { mapOf("reason_id" to it.id, "reason" to it.text, "is_shipment" to true) }))
            route.startsWith("GET shipment/pickup/type/") -> mine.firstOrNull { it.shipmentId == segments.last() }
                ?.let { Reply.ok(mapOf("types" to listOf(it.productType))) } ?: Reply.error(404, 2003, "No such shipment")
            route.startsWith("GET shipment/pickup/status/") -> mine.firstOrNull { it.shipmentId == segments.last() }
                ?.let { Reply.ok(mapOf("shipment_id" to it.shipmentId, "status_id" to it.status, "message" to it.status)) }
                ?: Reply.error(404, 2003, "No such shipment")
            route == "POST shipment/log/location" -> {
                store.locations[courier.id] = (call.body.get("latitude")?.asDouble ?: 0.0) to (call.body.get("longitude")?.asDouble ?: 0.0)
                Reply(200, null)
            }
            else -> null
        }
    }

    private fun known(route: String) = route.contains(" shipment/task/") || route.contains(" shipment/pickup/") ||
        route.contains(" shipment/masterdata/reason") || route.contains(" dispatch/me/freeze") || route.contains(" shipment/log/") ||
        route.contains(" publisher/")

    private fun counted(store: TaskStore, courier: Courier) = ((store.cancelActions[courier.id] ?: 0) - 1).coerceAtLeast(0)

    /** The milliseconds left of the courier's freeze by the server's clock (0: not frozen). */
    private fun freezeLeft(call: Call, courier: Courier) = call.state.tasks.frozenAt[courier.id]
        ?.let { Duration.between(call.state.now(), it.plusSeconds(call.state.freezeSeconds)).toMillis().coerceAtLeast(0) } ?: 0L

    private fun found(task: Task?) = task?.let { Reply.ok(json(it)) } ?: Reply.error(404, 2004, "No such task")

    /** A JSON array body comes in under "items". */
    private fun items(call: Call) = call.body.getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty()

    /** A finish with photos wraps its deliveries in "data", beside the signature and the proofs. */
    private fun deliveries(call: Call) = items(call).flatMap { item -> item.getAsJsonArray("data")?.map { it.asJsonObject } ?: listOf(item) }

    private fun open(mine: List<Task>, item: JsonObject, type: String) = mine.firstOrNull {
        it.id == item.get("task_id")?.asLong && it.type.startsWith(type) && it.status in OPEN
    }

    private fun finishDelivery(mine: List<Task>, item: JsonObject): Map<String, Any?> {
        val task = open(mine, item, "DELIVERY")
        val status = item.get("status_id")?.asString
        val error = when {
            task == null -> "No open delivery task with this id"
            status !in listOf("POD", "DEX", "CODREJ") -> "Unknown status $status"
            status == "CODREJ" && !task.isCod -> "Only a cash-on-delivery task can be rejected as COD"
            else -> null
        }
        if (task != null && error == null) {
            task.status = status!!
            task.reasonId = item.getAsJsonObject("reason")?.get("reason_id")?.asString
            task.reasonNote = item.getAsJsonObject("reason")?.get("note")?.asString
        }
        return mapOf("task_id" to (item.get("task_id")?.asLong ?: 0), "package_id" to task?.shipmentId,
            "history_id" to task?.id, "status" to (error == null), "status_id" to task?.status, "error_message" to error)
    }

    private fun verify(call: Call, mine: List<Task>): Reply {
        val task = mine.firstOrNull { it.id == call.body.get("task_id")?.asLong }
            ?: return Reply.error(404, 2004, "No such task")
        if (task.pin != call.string("confirmation_code")) return Reply.error(400, 2005, "Wrong confirmation code")
        return Reply.ok(mapOf("shipment_id" to task.shipmentId, "booking_id" to task.shipmentId, "group_id" to "",
            "bundle_list" to bundleList(task).takeIf { task.bundle.isNotEmpty() }))
    }

    private fun taskList(call: Call, mine: List<Task>): Reply {
        val type = call.query["task_type"].orEmpty()
        val keyword = call.query["keyword"].orEmpty()
        val hits = mine.filter { (type.isEmpty() || it.type == type) &&
            listOf(it.shipmentId, it.name, it.address).any { f -> f.contains(keyword, ignoreCase = true) } }.let { found ->
            // The list's sorts by creation (task ids grow with it), by parcels and by distance from the courier; any other keeps the courier's order.
            when (call.query["sort_by"]) {
                "NEWEST" -> found.sortedByDescending { it.id }
                "OLDEST" -> found.sortedBy { it.id }
                "QTYDSC" -> found.sortedByDescending { it.quantity }
                "LCTASC" -> found.sortedBy { distanceKm(call, it) }
                "LCTDSC" -> found.sortedByDescending { distanceKm(call, it) }
                else -> found
            }
        }
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val data = hits.drop((page - 1) * perPage).take(perPage)
        return Reply.ok(mapOf("data" to data.map { json(it, mine, distanceKm(call, it)) }, "remaining_add_time" to TaskScreensArea.MAX_COURIER_EXTRA_MINUTES - mine.sumOf { it.extraMinutes }, "pagination" to mapOf(
            "page" to page, "per_page" to perPage, "total_item" to hits.size,
            "total_pickup" to hits.count { it.type != "DELIVERY" }, "total_delivery" to hits.count { it.type == "DELIVERY" },
            "total_quantity" to hits.sumOf { it.quantity }, "total_packet" to hits.size)))
    }

    /** Kilometres from the location the list request gives to the task, to one decimal; none when the app knows no location (it sends 0, 0). */
    private fun distanceKm(call: Call, task: Task): Double? {
        val latitude = call.query["latitude"]?.toDoubleOrNull() ?: 0.0
        val longitude = call.query["longitude"]?.toDoubleOrNull() ?: 0.0
        if (latitude == 0.0 && longitude == 0.0) return null
        return Math.round(km(latitude, longitude, task.latitude, task.longitude) * 10) / 10.0
    }

    /** A task as CourierTaskResponse reads it, with the pickup or delivery detail (and its distance, when the list gives one). */
    fun json(task: Task, mine: List<Task> = emptyList(), distance: Double? = null): Map<String, Any?> {
        // The courier's other open deliveries to the same address, which the list offers to take together.
        val others = mine.filter { it !== task && task.type == "DELIVERY" && it.type == "DELIVERY" && it.address == task.address && it.status in OPEN }
        val detail = if (task.type == "DELIVERY") mapOf(
            "package_id" to task.shipmentId, "shipment_id" to task.shipmentId, "quantity" to task.quantity,
            "gross_weight" to 1.0, "volume_weight" to 1.0, "product_type" to task.productType, "service_type" to "REGULAR",
            "recipient_name" to task.name, "recipient_address" to task.address, "recipient_phone" to "0800000000${task.id}",
            "note" to "", "is_cod" to task.isCod, "is_return_do" to false, "is_allow_cod_reject" to task.isCod,
            "is_cod_reject" to (task.status == "CODREJ"), "history_created_at" to task.createdAt, "cod_value" to 0
        ) else pickupDetail(task) + if (task.bundle.isEmpty()) emptyMap() else mapOf("group_id" to task.shipmentId, "bundle_list" to bundleList(task))
        return mapOf("task_id" to task.id, "task_type" to task.type, "status_id" to task.status, "created_at" to task.createdAt,
            "time_limit" to task.timeLeftMillis * 1_000_000, "total_time_limit" to task.timeLimitMillis * 1_000_000,
            "shipment_id" to task.shipmentId, "group_id" to "", "detail" to detail + ("distance" to distance),
            "is_support_reschedule" to (task.type != "DELIVERY" && task.status == "CRRBUY"),
            "remaining_add_time_task" to if (task.type == "DELIVERY") 0 else TaskScreensArea.MAX_EXTRA_MINUTES - task.extraMinutes,
            "total_other_task_me" to others.size, "other_task_me" to others.map { it.shipmentId })
    }

    /** A bundle's one group of parcels, each reschedulable. */
    private fun bundleList(task: Task) = listOf(mapOf("group_id" to task.shipmentId, "shipment_list" to task.bundle.map { parcel ->
        pickupDetail(task) + mapOf("shipment_id" to parcel, "raw_shipment_id" to parcel, "group_id" to task.shipmentId, "is_available_reschedule" to true)
    }))

    private fun pickupDetail(task: Task) = mapOf(
            "shipment_type" to task.shipmentType, "shipment_id" to task.shipmentId, "group_id" to "", "status_id" to task.status,
            "fullname" to task.name, "address" to task.address, "note" to "", "phone_number" to "0800000000${task.id}",
            "quantity" to task.quantity, "longitude" to task.longitude, "latitude" to task.latitude, "product_type" to task.productType,
            "history_created_at" to task.createdAt, "weight" to 1.0, "pin" to task.pin, "shipper_hash" to ""
        )

    private companion object {
        /** Statuses from which a task can still be finished, rejected or cancelled. */
        val OPEN = setOf("CRRBUY", "CRRSRC", "CRROTW")
        /** The count of cancels after the warning at which the app's own checks take the courier as due for a freeze. */
        const val FREEZE_AT = 2
    }
}
