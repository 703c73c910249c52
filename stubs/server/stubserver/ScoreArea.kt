/*
 * Stand-in server area (part of StubServer): the score endpoints of data/score/ScoreApi.kt.
 * The scoring rules are a table in memory (ServerState.scoreRules); each score the app submits for a
 * courier's finished pickup earns the points of its rule and is kept (ServerState.scores). The
 * board, the month and day details and the rankings are summed from those scores.
 */
package stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import java.util.WeakHashMap

class ScoreRule(val id: Int, val scoreType: String, val scoreValue: String, val points: Int, val label: String)
class Score(val courierId: Long, val shipmentId: String, val rule: ScoreRule, val time: LocalDateTime)

private val scoreStores = WeakHashMap<ServerState, MutableList<Score>>()
val ServerState.scores: MutableList<Score> get() = synchronized(scoreStores) { scoreStores.getOrPut(this) { mutableListOf() } }
val ServerState.scoreRules: List<ScoreRule> get() = listOf(
    ScoreRule(1, "action", "pickup_accept", 5, "Pickup accepted"),
    ScoreRule(2, "action", "pickup_reject", -3, "Pickup rejected"),
    ScoreRule(3, "action", "pickup_cancel", -5, "Pickup cancelled"),
    ScoreRule(4, "action", "ignore", -2, "Offer ignored"),
    ScoreRule(5, "accept_duration", "<=5", 3, "Accepted within 5 minutes"),
    ScoreRule(6, "pickup_duration", "<=30", 4, "Picked up within 30 minutes"),
    ScoreRule(7, "done_duration", "sameday", 5, "Done the same day"),
)

class ScoreArea : Area {
    override fun handle(call: Call): Reply? {
        if (!call.path.startsWith("shipment/me/score") && !call.path.startsWith("shipment/score")
            && call.path != "shipment/admin/score/configuration") return null
        val courier = call.courier() ?: return Reply.unauthorized
        val mine = call.state.scores.filter { it.courierId == courier.id }
        val date = call.query["date"].orEmpty()
        return when ("${call.method} ${call.path}") {
            "POST shipment/me/score" -> {
                val rule = call.state.scoreRules.firstOrNull {
                    it.scoreType == call.string("score_type") && it.scoreValue == call.string("value")
                } ?: return Reply.error(422, 1601, "No such scoring rule")
                call.state.scores += Score(courier.id, call.string("shipment_id").orEmpty(), rule, LocalDateTime.now())
                Reply.ok(mapOf("success" to true, "message" to "Score saved"))
            }
            "GET shipment/admin/score/configuration" -> Reply.ok(mapOf("data" to call.state.scoreRules.map {
                mapOf("driver_score_config_id" to it.id, "score_type" to it.scoreType, "score_value" to it.scoreValue,
                    "poin" to it.points, "start_date" to "2020-01-01", "end_date" to "2099-12-31",
                    "action" to "active", "label" to it.label) }))
            "GET shipment/me/score/board/month" -> board(call, courier, mine)
            "GET shipment/me/score/board/detail-month" -> mine.filter { it.time.toString().startsWith(date.take(7)) }.let { month ->
                Reply.ok(mapOf("month" to date.take(7), "total_score" to month.sumOf { it.rule.points },
                    "total_pickup" to month.map { it.shipmentId }.distinct().size,
                    "data" to month.groupBy { it.time.toLocalDate().toString() }.toSortedMap()
                        .map { (day, scores) -> mapOf("date" to day, "score" to scores.sumOf { it.rule.points }) }))
            }
            "GET shipment/me/score/board/detail" -> mine.filter { it.time.toLocalDate().toString() == date.take(10) }.let { day ->
                Reply.ok(mapOf("day" to LocalDate.parse(date.take(10)).dayOfWeek.toString(), "date" to date.take(10),
                    "total_score" to day.sumOf { it.rule.points },
                    "data" to day.groupBy { it.shipmentId }.map { (shipment, scores) -> mapOf("shipment_id" to shipment,
                        "date_time" to scores.first().time.toString(), "score" to scores.sumOf { it.rule.points },
                        "detail" to scores.map { mapOf("date_time" to it.time.toString(), "score_type" to it.rule.scoreType,
                            "rules" to it.rule.scoreValue, "score" to it.rule.points, "is_applicable" to true) }) }))
            }
            "GET shipment/me/score/rank" -> {
                val ranks = ranking(call.state, LocalDate.now().toString().take(7))
                val own = ranks.firstOrNull { it["courier_id"] == courier.id }
                val page = call.query["page"]?.toIntOrNull() ?: 1
                Reply.ok(mapOf("courier_id" to courier.id, "courier_name" to courier.fullName,
                    "total_score" to (own?.get("total_score") ?: 0), "rank" to (own?.get("rank") ?: ranks.size + 1),
                    "rank_date" to LocalDate.now().toString(), "data" to ranks.drop((page - 1) * 10).take(10),
                    "pagination" to mapOf("page" to page, "per_page" to 10, "total_item" to ranks.size,
                        "total_pickup" to 0, "total_delivery" to 0, "total_quantity" to 0)))
            }
            "GET shipment/score/rank-previous-month" -> LocalDate.now().minusMonths(1).let { last ->
                Reply.ok(listOf(mapOf("month" to last.monthValue.toString(), "year" to last.year.toString(),
                    "top_score" to ranking(call.state, last.toString().take(7)).take(3))))
            }
            else -> null
        }
    }

    /** The last twelve months, this month first, each with its trend against the month before. */
    private fun board(call: Call, courier: Courier, mine: List<Score>): Reply {
        val total = { month: LocalDate -> mine.filter { it.time.toString().startsWith(month.toString().take(7)) }.sumOf { it.rule.points } }
        val months = (0 until 12).map { LocalDate.now().withDayOfMonth(1).minusMonths(it.toLong()) }
        val ranks = ranking(call.state, LocalDate.now().toString().take(7))
        return Reply.ok(mapOf(
            "driver" to mapOf("courier_id" to courier.id, "courier_name" to courier.fullName, "courier_origin" to courier.origin,
                "courier_phone" to courier.phone, "courier_type_valid" to courier.courierType),
            "total_score" to total(months.first()),
            "ranking" to (ranks.firstOrNull { it["courier_id"] == courier.id }?.get("rank") ?: ranks.size + 1),
            "data" to months.map { month ->
                val (now, before) = total(month) to total(month.minusMonths(1))
                mapOf("date" to month.toString(), "score" to now,
                    "transformation" to if (now > before) "increase" else if (now < before) "decrease" else "stable")
            }))
    }

    /** The couriers with scores in a month (yyyy-MM), highest total first. */
    private fun ranking(state: ServerState, month: String): List<Map<String, Any>> =
        state.scores.filter { it.time.toString().startsWith(month) }.groupBy { it.courierId }
            .map { (id, scores) -> id to scores.sumOf { it.rule.points } }.sortedByDescending { it.second }
            .mapIndexed { index, (id, total) -> mapOf("courier_id" to id,
                "courier_name" to (state.couriers.firstOrNull { it.id == id }?.fullName ?: ""), "total_score" to total, "rank" to index + 1) }
}
