/*
 * Stand-in server area (part of StubServer): the transfer-task endpoints of
 * app/di/providers/TaskApi.kt (shipment/transfer-task/..., dispatch/me/nearest) and the transfer
 * reasons of shipment/network/ShipmentApi.kt. A transfer made by one courier is listed as incoming
 * for the courier it names; when that courier accepts, the tasks become theirs (ServerState.tasks);
 * rejected and cancelled transfers leave the tasks with the requester.
 */
package stubserver

import java.util.WeakHashMap

/** One transfer request: a group of the requester's open tasks offered to the receiver. */
class Transfer(
    val groupId: String,
    val requesterId: Long,
    val receiverId: Long,
    val type: String,
    val reasonId: String,
    val taskIds: List<Long>,
    /** The deadline (epoch millis) by which the receiver answers. */
    val timeLimit: Long
) {
    /** WAITING until the receiver accepts or rejects it or the requester cancels it. */
    var status = "WAITING"
    var rejectReason: String? = null
    val day: String = java.time.LocalDate.now().toString()
}

private val transferBooks = WeakHashMap<ServerState, MutableList<Transfer>>()
val ServerState.transfers: MutableList<Transfer>
    get() = synchronized(transferBooks) { transferBooks.getOrPut(this) { mutableListOf() } }

class TransferArea : Area {
    private val taskArea = TaskArea()

    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        val isReason = route == "GET shipment/masterdata/reason" && call.query["reason_type"].orEmpty().startsWith("TF_")
        if (!route.contains(" shipment/transfer-task/") && route != "GET dispatch/me/nearest" && !isReason) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val state = call.state
        val waiting = state.transfers.filter { it.status == "WAITING" }
        return when (route) {
            "GET shipment/masterdata/reason" -> Reply.ok(mapOf("data" to REASONS.filter { it.type == call.query["reason_type"] }
                .map { mapOf("reason_id" to it.id, "reason" to it.text, "is_shipment" to true) }))
            "GET shipment/transfer-task/list" -> {
                val type = call.query["transfer_task_type"] ?: "PICKUP"
                val offered = waiting.flatMap { it.taskIds }.toSet()
                Reply.ok(mapOf("data" to state.tasks.tasks.filter {
                    it.courierId == courier.id && it.status in OPEN && it.id !in offered && sameType(it.type, type)
                }.map(taskArea::json)))
            }
            "GET shipment/transfer-task/me/transfer" -> page(call, waiting.filter { it.requesterId == courier.id }, asRequester = true)
            "GET shipment/transfer-task/me/incoming" -> page(call, waiting.filter { it.receiverId == courier.id }, asRequester = false)
            "GET shipment/transfer-task/me/count" -> Reply.ok(mapOf("count" to waiting.count { it.receiverId == courier.id }))
            "GET shipment/transfer-task/me/transfer/detail" -> {
                val transfer = state.transfers.firstOrNull { it.groupId == call.query["transfer_task_group_id"] &&
                    (it.requesterId == courier.id || it.receiverId == courier.id) }
                    ?: return Reply.error(404, 3001, "No such transfer")
                Reply.ok(mapOf("data" to group(state, transfer, asRequester = call.query["transfer_actor"] == "REQUESTER")))
            }
            "POST shipment/transfer-task/me/transfer" -> submit(call, courier)
            "GET shipment/transfer-task/me/history" -> history(call, courier)
            "POST shipment/transfer-task/me/confirm" -> {
                val action = call.string("action") ?: return Reply.error(422, 3002, "action is required")
                val found = touched(call, waiting) { it.receiverId == courier.id }
                if (found.isEmpty()) return Reply.error(404, 3001, "No such transfer")
                found.forEach { transfer ->
                    if (action == "ACCEPT") {
                        transfer.status = "SUCCESS"
                        state.tasks.tasks.filter { it.id in transfer.taskIds }.forEach { it.courierId = courier.id }
                    } else {
                        transfer.status = "REJECT"
                        transfer.rejectReason = call.string("reason")
                    }
                }
                Reply.ok(mapOf("success" to true, "message" to "success"))
            }
            "POST shipment/transfer-task/me/cancel" -> {
                val found = touched(call, waiting) { it.requesterId == courier.id }
                if (found.isEmpty()) return Reply.error(404, 3001, "No such transfer")
                found.forEach { it.status = "CANCEL" }
                Reply.ok(mapOf("success" to true, "message" to "success"))
            }
            "GET dispatch/me/nearest" -> {
                val phone = call.query["phone_number"]?.let(::digits)
                val found = state.couriers.filter { other ->
                    other.id != courier.id && (phone == null || digits(other.phone).endsWith(phone.takeLast(9)))
                }.map { mapOf("courier_id" to it.id, "courier_name" to it.fullName, "courier_phone_number" to it.phone,
                    "courier_type_valid" to it.courierType, "latest_latitude" to -6.2, "latest_longitude" to 106.8) }
                // A phone that no other courier has is an error, whose message the search sheet shows.
                if (phone != null && found.isEmpty()) return Reply.error(404, 3004, "No courier has this phone number")
                Reply.ok(mapOf("data" to found))
            }
            else -> null
        }
    }

    /**
     * Each entry offers its tasks to one courier. A task that is not the requester's open task, or
     * is already offered, is left out; the message says whether all, some or none went.
     */
    private fun submit(call: Call, courier: Courier): Reply {
        val state = call.state
        val entries = call.body.getAsJsonArray("data")?.map { it.asJsonObject }.orEmpty()
        val offered = state.transfers.filter { it.status == "WAITING" }.flatMap { it.taskIds }.toMutableSet()
        var asked = 0
        var sent = 0
        entries.forEach { entry ->
            val receiver = entry.get("courier_id")?.asLong?.let { id -> state.couriers.firstOrNull { it.id == id } }
            val ids = entry.getAsJsonArray("transfer_data")?.map { it.asJsonObject.get("task_group_id").asLong }.orEmpty()
            asked += ids.size
            val valid = ids.filter { id -> id !in offered && state.tasks.tasks.any {
                it.id == id && it.courierId == courier.id && it.status in OPEN } }
            if (receiver == null || receiver.id == courier.id || valid.isEmpty()) return@forEach
            offered += valid
            sent += valid.size
            state.transfers += Transfer("TF${state.transfers.size + 1}", courier.id, receiver.id,
                entry.get("transfer_type")?.asString ?: "PICKUP", entry.get("reason_id")?.asString.orEmpty(), valid,
                state.now().toEpochMilli() + TIME_LIMIT_MILLIS)
        }
        val message = when {
            asked == 0 -> return Reply.error(422, 3003, "No task to transfer")
            sent == asked -> "success"
            sent == 0 -> "fully_error"
            else -> "partial_error"
        }
        return Reply.ok(mapOf("status_code" to 200, "message" to message))
    }

    /**
     * The courier's transfers of the asked day, made or received, filtered by their status (ALL,
     * WAITING, SUCCESS, CANCEL or REJECT): one row a task, whose status tells what became of it.
     */
    private fun history(call: Call, courier: Courier): Reply {
        val date = call.query["date"] ?: java.time.LocalDate.now().toString()
        val filter = call.query["filter"] ?: "ALL"
        val rows = call.state.transfers.filter { (it.requesterId == courier.id || it.receiverId == courier.id) &&
            it.day == date && (filter == "ALL" || it.status == filter) }.flatMap { transfer ->
            val pickup = transfer.type == "PICKUP"
            val status = when (transfer.status) {
                "WAITING" -> if (pickup) "TFPREQ" else "TFDREQ"
                "SUCCESS" -> if (pickup) "CRRTRF" else "DELTRF"
                "CANCEL" -> if (pickup) "TFPCNC" else "TFDCNC"
                else -> "REJECT"
            }
            call.state.tasks.tasks.filter { it.id in transfer.taskIds }.map { task ->
                mapOf("transfer_task_id" to transfer.groupId.filter(Char::isDigit).toLongOrNull(), "task_id" to task.id,
                    "courier_id" to transfer.receiverId, "task_type" to task.type, "status_id" to status,
                    "created_at" to task.createdAt, "updated_at" to task.createdAt, "shipment_id" to task.shipmentId,
                    "shipment_type" to task.type, "package_id" to task.shipmentId, "package_cod" to task.isCod)
            }
        }
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val last = java.time.LocalDate.parse(date)
        val days = (6 downTo 0).map { last.minusDays(it.toLong()) }.map {
            mapOf("day" to it.dayOfMonth, "month" to it.month.name, "day_string" to it.dayOfWeek.name, "date" to it.toString())
        }
        return Reply.ok(mapOf("data" to rows.drop((page - 1) * perPage).take(perPage), "filter_time" to days,
            "pagination" to mapOf("page" to page, "per_page" to perPage, "total_item" to rows.size)))
    }

    /** The waiting transfers holding any of the task ids in task_group_id that the courier may act on. */
    private fun touched(call: Call, waiting: List<Transfer>, mayAct: (Transfer) -> Boolean): List<Transfer> {
        val ids = call.body.getAsJsonArray("task_group_id")?.map { it.asLong }.orEmpty()
        return waiting.filter { transfer -> mayAct(transfer) && transfer.taskIds.any { it in ids } }
    }

    private fun page(call: Call, list: List<Transfer>, asRequester: Boolean): Reply {
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 5
        // A list row carries its first task alone (the detail lists them all).
        val rows = list.drop((page - 1) * perPage).take(perPage).map { transfer ->
            group(call.state, transfer, asRequester).let { it + ("tasks" to (it["tasks"] as List<*>).firstOrNull()) }
        }
        return Reply.ok(mapOf("data" to rows, "pagination" to mapOf("page" to page, "per_page" to perPage,
            "total_item" to list.size, "total_pickup" to list.count { it.type == "PICKUP" },
            "total_delivery" to list.count { it.type != "PICKUP" }, "total_packet" to 0)))
    }

    /**
     * A transfer as one courier sees it: the requester gets the receiver's id (the app takes a
     * receiver id as "I asked for this"), the receiver gets none.
     */
    private fun group(state: ServerState, transfer: Transfer, asRequester: Boolean): Map<String, Any?> {
        val requester = state.couriers.first { it.id == transfer.requesterId }
        val receiver = state.couriers.first { it.id == transfer.receiverId }
        val tasks = state.tasks.tasks.filter { it.id in transfer.taskIds }
        return mapOf("transfer_task_group_id" to transfer.groupId, "total_quantity" to tasks.sumOf { it.quantity },
            "total_task" to tasks.size, "time_limit_transfer" to (transfer.timeLimit - state.now().toEpochMilli()).coerceAtLeast(0) * 1_000_000,
            "reason" to REASONS.firstOrNull { it.id == transfer.reasonId }?.text,
            "courier_receiver_id" to if (asRequester) receiver.id else null,
            "courier_receiver_name" to receiver.fullName, "courier_receiver_phone" to receiver.phone,
            "courier_receiver_type_valid" to receiver.courierType,
            "courier_requester_id" to requester.id, "courier_requester_name" to requester.fullName,
            "courier_requester_phone" to requester.phone, "courier_requester_type_valid" to requester.courierType,
            "tasks" to tasks.map(taskArea::json))
    }

    private fun sameType(taskType: String, asked: String) = (taskType == "DELIVERY") == (asked == "DELIVERY")

    private fun digits(phone: String) = phone.filter { it.isDigit() }

    private companion object {
        val OPEN = setOf("CRRBUY", "CRRSRC", "CRROTW")
        const val TIME_LIMIT_MILLIS = 2 * 60 * 60 * 1000L
        val REASONS = listOf(
            TaskReason("TF1", "TF_PICKUP", "Vehicle broke down"), TaskReason("TF2", "TF_PICKUP", "Too many pickups"),
            TaskReason("TF3", "TF_DELIVERY", "Vehicle broke down"), TaskReason("TF4", "TF_DELIVERY", "Out of my area")
        )
    }
}
