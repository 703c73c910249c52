/*
 * Stand-in server area (part of StubServer): the courier's payroll and withdrawal endpoints of
 * app/di/service/PayrollService.kt. Payables, bonuses, adjustments and withdrawals live in
 * ServerState.payroll; the header, the per-date list and the totals are computed from them for the
 * asked date range, and a withdrawal checks the courier's PIN (PinArea sets it), lowers the balance by
 * the amount and the fee and shows in the withdrawal history. A wrong PIN is refused with error 403;
 * the third in a row locks withdrawals for a while (the message's exp_duration, in seconds).
 */
package stubserver

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/** One paid piece of work; date is yyyy-MM-dd, the day the task finished. */
class Payable(
    val id: Long,
    val courierId: Long,
    val date: String,
    val amount: Long,
    val taskType: String = "PICK_UP",
    val statusId: String = if (taskType == "DELIVERY") "POD" else "BKD",
    val shipmentId: String = "SHP$id",
    val bookingCode: String = "BK$id",
    val packageId: String = "PKG$id",
    val time: String = "10:00",
    val isCod: Boolean = false,
    val productType: String = "REGULAR",
    val weight: Double = 1.0,
    val senderName: String = "Sender $id",
    val receiverName: String = "Receiver $id"
)

class PayrollBonus(val id: Long, val courierId: Long, val type: String, val amount: Long, val date: String)

class PayrollAdjustment(val id: Int, val courierId: Long, val notes: String, val amount: Double, val date: String,
    val type: String = "ADDITION", val status: String = "APPROVED")

class Withdrawal(val id: Long, val courierId: Long, val amount: Long, val fee: Long, val remainingBalance: Long,
    val createdAt: String, val bankName: String, val accountOwner: String, val accountNumber: String) {
    /** PROCESSED until the bank transfer is done (a test may complete or fail it). */
    var status = "PROCESSED"
}

/** The payroll book of all couriers and the withdrawal rules. */
class PayrollBook {
    val balances = mutableMapOf<Long, Long>()
    /** A courier whose balance is held may not withdraw (the app offers to call the CS instead). */
    val heldBalances = mutableSetOf<Long>()
    val payables = mutableListOf<Payable>()
    val bonuses = mutableListOf<PayrollBonus>()
    val adjustments = mutableListOf<PayrollAdjustment>()
    val withdrawals = mutableListOf<Withdrawal>()
    var minSaldo = 10_000L
    var payoutFee = 2_500L
    var minPayoutAmount = 20_000L
    /** Wrong PINs in a row per courier; the third locks withdrawals for lockSeconds. */
    val wrongPins = mutableMapOf<Long, Int>()
    val lockedUntil = mutableMapOf<Long, Instant>()
    var lockSeconds = 300L
}

class PayrollArea : Area {
    override fun handle(call: Call): Reply? {
        if (!call.path.startsWith("payroll/")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val book = call.state.payroll
        val q = call.query
        val from = q["date_from"].orEmpty()
        val to = q["date_to"].orEmpty()
        val mine = book.payables.filter { it.courierId == courier.id }
        return when ("${call.method} ${call.path}") {
            "GET payroll/payable/courier" -> mine.filter { it.date in from..to }.let { work ->
                Reply.ok(mapOf("total_amount" to work.sumOf { it.amount }, "finished_work" to work.size,
                    "total_delivery" to work.count { it.taskType == "DELIVERY" },
                    "total_pickup" to work.count { it.taskType != "DELIVERY" },
                    "filter" to mapOf("date_from" to from, "date_to" to to, "multi_date" to (from != to))))
            }
            "GET payroll/payable/courier/list" -> mine.filter { it.date in from..to }.groupBy { it.date }
                .toSortedMap(reverseOrder()).map { (date, work) -> mapOf("total_amount" to work.sumOf { it.amount }, "date" to date) }
                .let { Reply.ok(mapOf("data" to page(it, q))) }
            "GET payroll/payable/courier/list/detail" -> Reply.ok(mapOf("data" to mine.filter { it.date == q["date"] }.map { row(it) }))
            "GET payroll/manual-adjustment/list" -> Reply.ok(mapOf("success" to true, "data" to page(book.adjustments
                .filter { it.courierId == courier.id && it.date.take(10) in from..to }.map { adjustment(it) }, q)))
            "GET payroll/bonus/list" -> book.bonuses.filter { it.courierId == courier.id && it.date.take(10) in from..to }.let { all ->
                Reply.ok(mapOf("data" to page(all, q).map {
                    mapOf("bonus_id" to it.id, "bonus_type" to it.type, "amount" to it.amount, "created_at" to it.date)
                }, "pagination" to mapOf("page" to pageOf(q), "per_page" to perPage(q), "total_item" to all.size,
                    "total_pickup" to 0, "total_delivery" to 0, "total_quantity" to 0)))
            }
            "GET payroll/withdrawal/config" -> Reply.ok(mapOf("success" to true, "data" to mapOf(
                "min_saldo" to book.minSaldo, "payout_fee" to book.payoutFee, "min_payout_amount" to book.minPayoutAmount)))
            "GET payroll/withdrawal/check" -> Reply.ok(mapOf("success" to true, "data" to mapOf("can_withdraw" to
                book.withdrawals.none { it.courierId == courier.id && it.status == "PROCESSED" })))
            "GET payroll/courier/balance" -> Reply.ok(mapOf("courier_id" to courier.id,
                "amount" to book.balances.getOrDefault(courier.id, 0L), "is_active" to (courier.id !in book.heldBalances)))
            "GET payroll/withdrawal/list" -> Reply.ok(mapOf("data" to book.withdrawals
                .filter { it.courierId == courier.id && (from.isEmpty() || it.createdAt.take(10) in from..to) }
                .sortedByDescending { it.id }.map { withdrawal(it) }))
            "GET payroll/withdrawal/detail" -> book.withdrawals.firstOrNull {
                it.courierId == courier.id && it.id.toString() == q["withdrawal_id"]
            }?.let { Reply.ok(mapOf("data" to withdrawal(it) + mapOf("bank_account_owner" to it.accountOwner,
                "bank_account_number" to it.accountNumber, "reference_no" to "WD${it.id}", "description" to "Withdrawal")))
            } ?: Reply.error(404, 1301, "No such withdrawal")
            "POST payroll/withdrawal/me" -> withdraw(call, courier, book)
            else -> call.path.removePrefix("payroll/payable/courier/").toLongOrNull()?.let { id ->
                mine.firstOrNull { it.id == id }?.let { Reply.ok(detail(it)) } ?: Reply.error(404, 1302, "No such payable")
            }
        }
    }

    private fun withdraw(call: Call, courier: Courier, book: PayrollBook): Reply {
        val amount = call.body.get("amount")?.asLong ?: 0L
        val balance = book.balances.getOrDefault(courier.id, 0L)
        return when {
            courier.pin == null -> Reply.error(422, 1303, "Set up a PIN first")
            book.lockedUntil[courier.id]?.isAfter(call.state.now()) == true -> locked(call, courier, book)
            call.string("pin_number") != courier.pin -> wrongPin(call, courier, book)
            courier.id in book.heldBalances -> Reply.error(422, 1305, "The balance is on hold")
            book.withdrawals.any { it.courierId == courier.id && it.status == "PROCESSED" } ->
                Reply.error(422, 1306, "A withdrawal is still being processed")
            amount < book.minPayoutAmount -> Reply.error(422, 1307, "The amount is below the minimum withdrawal")
            amount + book.payoutFee > balance - book.minSaldo -> Reply.error(422, 1308, "The balance is not enough")
            else -> {
                book.wrongPins.remove(courier.id)
                val left = balance - amount - book.payoutFee
                book.balances[courier.id] = left
                // The payout goes to the bank account of the courier's profile (AccountArea serves it).
                val bank = courier.bank.orEmpty()
                book.withdrawals += Withdrawal(book.withdrawals.size + 1L, courier.id, amount, book.payoutFee, left,
                    call.state.now().truncatedTo(ChronoUnit.SECONDS).toString(), bank["bank_name"].orEmpty(),
                    bank["bank_account_name"].orEmpty(), bank["bank_account"].orEmpty())
                Reply.ok(mapOf("success" to true, "message" to "Withdrawal requested"))
            }
        }
    }

    /** A wrong PIN is refused with error 403; the third in a row locks withdrawals (exp_duration). */
    private fun wrongPin(call: Call, courier: Courier, book: PayrollBook): Reply {
        val wrong = book.wrongPins.getOrDefault(courier.id, 0) + 1
        book.wrongPins[courier.id] = wrong
        if (wrong < 3) return Reply.error(403, 403, "Wrong PIN, ${3 - wrong} tries left")
        book.wrongPins.remove(courier.id)
        book.lockedUntil[courier.id] = call.state.now().plusSeconds(book.lockSeconds)
        return locked(call, courier, book)
    }

    private fun locked(call: Call, courier: Courier, book: PayrollBook): Reply {
        val seconds = Duration.between(call.state.now(), book.lockedUntil.getValue(courier.id)).seconds
        return Reply.error(403, 403, "Too many wrong PINs, try again later").also {
            it.body?.asJsonObject?.getAsJsonObject("message")?.addProperty("exp_duration", seconds.toString())
        }
    }

    private fun pageOf(q: Map<String, String>) = q["page"]?.toIntOrNull() ?: 1
    private fun perPage(q: Map<String, String>) = q["per_page"]?.toIntOrNull() ?: 10
    private fun <T> page(all: List<T>, q: Map<String, String>): List<T> =
        all.drop((pageOf(q) - 1) * perPage(q)).take(perPage(q))

    private fun row(p: Payable) = mapOf("courier_payable_id" to p.id, "total_amount_per_work" to p.amount,
        "payroll_type" to p.taskType, "status_id" to p.statusId, "shipment_id" to p.shipmentId,
        "kode_booking" to p.bookingCode, "package_id" to p.packageId, "is_cod" to p.isCod,
        "time_finish_work" to "${p.date}T${p.time}:00Z", "is_adjustment" to false, "adjustment_amount" to 0,
        "amount_per_work" to p.amount, "product_type" to p.productType)

    private fun detail(p: Payable) = mapOf("task_type" to p.taskType, "status_id" to p.statusId,
        "shipment_id" to p.shipmentId, "package_id" to p.packageId, "booking_id" to p.bookingCode,
        "created_at" to "${p.date}T${p.time}:00Z", "time" to p.time, "is_adjustment" to false, "reason_adjustment" to "",
        "is_cod" to p.isCod, "quantity" to 1, "amount" to p.amount.toDouble(),
        "income" to listOf(mapOf("weight" to p.weight, "commission" to p.amount.toDouble(), "amount" to p.amount.toDouble(), "info" to 0.0)),
        "sender_name" to p.senderName, "address" to "", "receiver_name" to p.receiverName, "receiver_parcel" to "",
        "relation" to "", "notes" to "")

    private fun adjustment(a: PayrollAdjustment) = mapOf("id" to a.id, "notes" to a.notes, "meta" to emptyList<String>(),
        "amount" to a.amount, "status" to a.status, "activity" to a.notes, "type" to a.type,
        "transaction_type" to if (a.amount < 0) "DEBIT" else "CREDIT", "created_at" to a.date)

    private fun withdrawal(w: Withdrawal) = mapOf("withdrawal_id" to w.id, "status_id" to w.status,
        "created_at" to w.createdAt, "amount" to w.amount, "bank_name" to w.bankName,
        "remaining_balance" to w.remainingBalance, "fee" to w.fee)
}
