/*
 * Stand-in server area (part of StubServer): the history endpoints of
 * app/di/service2/HistoryApi.kt. Task history is read from the couriers' closed tasks
 * (ServerState.tasks: finished, cancelled or failed) of the asked day; the offers not accepted are
 * the pickups the courier rejected (DispatchArea) and the offers kept in ServerState.notAccepted
 * (ignored by the courier or taken back by the system).
 */
package stubserver

import java.time.LocalDate
import java.util.WeakHashMap

/** A pickup offer the courier did not take: statusId REJECT or IGNORE, type DRIVER or SYSTEM. */
class NotAccepted(val id: Long, val courierId: Long, val shipmentId: String, val statusId: String,
                  val type: String, val createdAt: String, val note: String = "")

private val offers = WeakHashMap<ServerState, MutableList<NotAccepted>>()
val ServerState.notAccepted: MutableList<NotAccepted>
    get() = synchronized(offers) { offers.getOrPut(this) { mutableListOf() } }

class HistoryArea : Area {
    override fun handle(call: Call): Reply? {
        val path = call.path
        if (call.method != "GET" || !(path.startsWith("shipment/task/me/done") || path == "shipment/task/me/search" ||
                path == "dispatch/me/not-accept" || path.startsWith("shipment/task/me/not-accept/detail/"))) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val closed = call.state.tasks.tasks.filter { it.courierId == courier.id && it.status !in OPEN }
        val id = path.substringAfterLast('/')
        return when {
            path == "shipment/task/me/done" -> {
                val date = call.query["date"].orEmpty()
                val filter = call.query["filter"] ?: "ALL"
                page(call, closed.filter { it.createdAt.take(10) == date &&
                    (filter == "ALL" || (filter == "SUCCESS") == (it.status in SUCCESS)) }.map(::row))
            }
            path.startsWith("shipment/task/me/done/") -> closed.firstOrNull { it.id.toString() == id }
                ?.let { Reply.ok(detail(courier, it.type, it.status, it.createdAt, it, history = true)) }
                ?: Reply.error(404, 2004, "No such task")
            path == "shipment/task/me/search" -> {
                val query = call.query["query"].orEmpty()
                Reply.ok(mapOf("data" to closed.filter { query.isNotBlank() && it.shipmentId.contains(query, true) }.map(::row)))
            }
            path == "dispatch/me/not-accept" -> {
                val date = call.query["date"].orEmpty()
                val type = call.query["type"] ?: "ALL"
                val shipmentId = call.query["shipment_id"]
                page(call, notAccepted(call.state, courier).filter { (date.isEmpty() || it.createdAt.take(10) == date) &&
                    (type == "ALL" || it.type == type) && (shipmentId == null || it.shipmentId.contains(shipmentId, true)) }
                    .map { mapOf("offer_id" to it.id, "shipment_id" to it.shipmentId, "created_at" to it.createdAt,
                        "status_id" to it.statusId, "type" to it.type, "note" to it.note) })
            }
            else -> notAccepted(call.state, courier).firstOrNull { it.shipmentId == id }?.let { offer ->
                val task = call.state.tasks.tasks.firstOrNull { it.shipmentId == id }
                Reply.ok(detail(courier, "PICKUP", offer.statusId, offer.createdAt, task, history = false))
            } ?: Reply.error(404, 2003, "No such shipment")
        }
    }

    /** The kept offers and the pickups the courier rejected with a reason through DispatchArea. */
    private fun notAccepted(state: ServerState, courier: Courier): List<NotAccepted> {
        val duty = state.duty(courier)
        val rejected = duty.rejected.mapNotNull { (historyId, reason) ->
            duty.confirmed[historyId]?.let { NotAccepted(historyId, courier.id, it.first, "REJECT", "DRIVER", state.now().toString(), reason) }
        }
        return state.notAccepted.filter { it.courierId == courier.id } + rejected
    }

    /** One page of rows, with the week of days that ends on the asked day for the date strip. */
    private fun page(call: Call, rows: List<Map<String, Any?>>): Reply {
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val last = call.query["date"]?.takeIf { it.isNotEmpty() }?.let(LocalDate::parse) ?: LocalDate.now()
        val days = (6 downTo 0).map { last.minusDays(it.toLong()) }.map {
            mapOf("day" to it.dayOfMonth, "month" to it.month.name, "day_string" to it.dayOfWeek.name, "date" to it.toString())
        }
        return Reply.ok(mapOf("data" to rows.drop((page - 1) * perPage).take(perPage), "filter_time" to days,
            "pagination" to mapOf("page" to page, "per_page" to perPage, "total_item" to rows.size,
                "total_pickup" to 0, "total_delivery" to 0, "total_quantity" to 0)))
    }

    /** A closed task as CourierTaskResponse reads it. */
    private fun row(task: Task): Map<String, Any?> = mapOf("task_id" to task.id, "task_type" to task.type,
        "status_id" to task.status, "created_at" to task.createdAt, "time_limit" to 0, "total_time_limit" to 0,
        "shipment_id" to task.shipmentId, "group_id" to "", "detail" to mapOf("shipment_id" to task.shipmentId,
            "package_id" to task.shipmentId, "group_id" to "", "quantity" to task.quantity, "is_cod" to task.isCod,
            "history_created_at" to task.createdAt))

    /**
     * A HistoryDetailResponse. A finished task's two proof photos and signature are named after its
     * shipment; a task that was not finished has none.
     */
    private fun detail(courier: Courier, type: String, status: String, at: String, task: Task?, history: Boolean): Map<String, Any?> {
        val done = status in SUCCESS && task != null
        val meta = mapOf("proofs" to if (done) (1..2).map { "proof/${task!!.shipmentId}-$it.jpg" } else emptyList<String>(),
            "signature" to if (done) "signature/${task!!.shipmentId}.png" else "")
        return mapOf("courier_id" to courier.id, "task_id" to task?.id?.takeIf { history }, "task_type" to type,
            "created_at" to at, "status_id" to status, "time_limit" to 0, "additional_time" to 0,
            "detail" to mapOf("fullname" to task?.name.orEmpty(), "address" to task?.address.orEmpty(),
                "shipment_id" to (task?.shipmentId ?: ""), "package_id" to (task?.shipmentId ?: ""), "group_id" to "",
                "quantity" to (task?.quantity ?: 0), "booking_id" to (task?.shipmentId ?: ""), "history_created_at" to at,
                "recipient_name" to task?.name.orEmpty(), "recipient_address" to task?.address.orEmpty(),
                "is_cod" to (task?.isCod ?: false), "reason_id" to task?.reasonId.orEmpty(), "reason" to "", "meta" to meta),
            "histories" to if (history && task != null) listOf(mapOf("history_created_at" to at, "status_id" to status,
                "reason" to "", "reason_id" to task.reasonId.orEmpty())) else null)
    }

    private companion object {
        val OPEN = setOf("CRRBUY", "CRRSRC", "CRROTW")
        val SUCCESS = setOf("POD", "CRRPIC", "CRRDON", "DEL")
    }
}
