/*
 * Stand-in server area (part of StubServer): the leave endpoints of app/account/AccountApi.kt.
 * Submitted leaves are kept in memory (ServerState.leaves) as WAITING with their status history, the
 * history list pages them by status, a courier may cancel a leave that is still waiting, and
 * today's leaves are the ones not cancelled or rejected whose day is today.
 */
package stubserver

import java.time.LocalDate
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Leave(val id: Long, val courierId: Long, val date: String, val startTime: String, val endTime: String,
            val isCustom: Boolean, val reason: String) {
    var status = "WAITING"
    /** The status changes: status, note, actor and time. */
    val history = mutableListOf<List<String>>()
}

private val leaveStores = WeakHashMap<ServerState, MutableList<Leave>>()
val ServerState.leaves: MutableList<Leave> get() = synchronized(leaveStores) { leaveStores.getOrPut(this) { CopyOnWriteArrayList() } }

class LeaveArea : Area {
    override fun handle(call: Call): Reply? {
        if (!call.path.startsWith("account/courier/leave-schedule")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val mine = call.state.leaves.filter { it.courierId == courier.id }
        return when ("${call.method} ${call.path.removePrefix("account/courier/leave-schedule")}") {
            "POST " -> submit(call, courier)
            "GET /history/list" -> {
                val status = call.query["status"] ?: "ALL"
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
                val hits = mine.filter { status == "ALL" || it.status == status }.reversed()
                Reply.ok(mapOf("data" to hits.drop((page - 1) * perPage).take(perPage).map(::json), "pagination" to mapOf(
                    "page" to page, "per_page" to perPage, "total_item" to hits.size,
                    "total_pickup" to 0, "total_delivery" to 0, "total_quantity" to 0)))
            }
            "POST /approval" -> {
                val leave = mine.firstOrNull { it.id == call.body.get("leave_id")?.asLong }
                    ?: return Reply.error(404, 1401, "No such leave")
                val status = call.string("status_approval")
                if (status != "CANCELED") return Reply.error(422, 1402, "A courier can only cancel a leave")
                if (leave.status != "WAITING") return Reply.error(422, 1403, "Only a waiting leave can be cancelled")
                leave.status = status
                leave.history += listOf(status, call.string("note").orEmpty(), "COURIER", call.state.now().toString())
                Reply.ok(mapOf("success" to true, "message" to "Leave cancelled"))
            }
            "GET /today" -> Reply.ok(mapOf("data" to mine.filter {
                it.date.take(10) == LocalDate.now().toString() && it.status in setOf("WAITING", "APPROVED") }.map(::json)))
            else -> null
        }
    }

    /** Every form needs a day and a reason, and a leave of some hours a start before its end. */
    private fun submit(call: Call, courier: Courier): Reply {
        val forms = call.body.getAsJsonArray("data")?.map { it.asJsonObject }.orEmpty()
        if (forms.isEmpty()) return Reply.error(422, 1404, "No leave to submit")
        for (form in forms) {
            val text = { name: String -> form.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty() }
            if (text("date").isBlank() || text("reason").isBlank()) return Reply.error(422, 1405, "Date and reason are required")
            if (form.get("is_custom_leave")?.asBoolean == true && text("start_time") >= text("end_time")) {
                return Reply.error(422, 1406, "The end time must be after the start time")
            }
        }
        for (form in forms) {
            val text = { name: String -> form.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty() }
            call.state.leaves += Leave(call.state.leaves.size + 1L, courier.id, text("date"), text("start_time"),
                text("end_time"), form.get("is_custom_leave")?.asBoolean ?: false, text("reason")).apply {
                history += listOf("WAITING", reason, "COURIER", call.state.now().toString())
            }
        }
        return Reply.ok(mapOf("success" to true, "message" to "${forms.size} leave submitted"))
    }

    /** The leave's times go out as the day's timestamps, as the history reads them. */
    private fun json(leave: Leave): Map<String, Any?> = mapOf("courier_leave_id" to leave.id, "date_leave" to leave.date,
        "start_time" to "${leave.date.take(10)}T${leave.startTime}:00", "end_time" to "${leave.date.take(10)}T${leave.endTime}:00", "type_leave" to if (leave.isCustom) "CUSTOM" else "FULL_DAY",
        "is_custom_leave" to leave.isCustom, "status" to leave.status, "reason" to leave.reason,
        "history" to leave.history.mapIndexed { i, (status, note, actor, at) -> mapOf("courier_leave_history_id" to i + 1L,
            "courier_leave_id" to leave.id, "date_history" to at, "status" to status, "note" to note, "actor" to actor) })
}
