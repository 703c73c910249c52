/*
 * Stand-in server area (part of StubServer): the COD payment endpoints of
 * data/payment/PaymentApi.kt, which the QRIS and cash payment screens call, and the payment fields
 * of a COD delivery's detail. Each COD package due for payment has a Payment (ServerState.payments):
 * its method (QRIS or CASH), amount and fee, and for QRIS the QR shown with its expiry. The
 * payer's bank pays an unexpired QR (PaymentBook.pay, a test's own call); the status reads paid,
 * pending, expired or cancelled; an expired QR is renewed; the method switches; a cash payment
 * is confirmed by the courier; a cancel ends the payment.
 */
package stubserver

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.WeakHashMap
import javax.imageio.ImageIO

class Payment(val packageId: String, var method: String, val amount: Long, val feeAdmin: Long = 2500) {
    var refId: String? = null
    var expiresAt: Instant = Instant.EPOCH
    var paid = false
    var cancelled = false
    val waiting get() = !paid && !cancelled
}

class PaymentBook {
    val payments = mutableMapOf<String, Payment>()
    private var refs = 0

    /** A COD package due for payment by [method]; a QRIS one gets its first QR, valid for [qrSeconds]. */
    fun add(state: ServerState, packageId: String, method: String, amount: Long, qrSeconds: Long = QR_SECONDS): Payment =
        Payment(packageId, method, amount).also {
            payments[packageId] = it
            if (method == "QRIS") newQr(state, it, qrSeconds)
        }

    fun newQr(state: ServerState, payment: Payment, seconds: Long = QR_SECONDS) {
        payment.refId = "QR${payment.packageId}-${++refs}"
        payment.expiresAt = state.now().plusSeconds(seconds)
    }

    /** The payer's bank pays the QR [refId]: only the payment's current, unexpired QR can be paid. */
    fun pay(state: ServerState, refId: String): Boolean {
        val payment = payments.values.firstOrNull { it.refId == refId && it.method == "QRIS" && it.waiting } ?: return false
        if (!payment.expiresAt.isAfter(state.now())) return false
        payment.paid = true
        return true
    }

    companion object {
        const val QR_SECONDS = 15 * 60L
    }
}

private val books = WeakHashMap<ServerState, PaymentBook>()
val ServerState.payments: PaymentBook get() = synchronized(books) { books.getOrPut(this) { PaymentBook() } }

class PaymentArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        val book = call.state.payments
        if (route.startsWith("GET shipment/task/me/package/")) return detail(call, book)
        if (!route.contains(" shipment/task/me/payment/")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        val packageId = call.string("package_id") ?: call.path.split('/').getOrNull(4)
        val payment = book.payments[packageId]?.takeIf { p ->
            call.state.tasks.tasks.any { it.courierId == courier.id && it.shipmentId == p.packageId }
        } ?: return Reply.error(404, 3001, "No COD payment for this package")
        return when (route) {
            "GET shipment/task/me/payment/${payment.packageId}/status" -> Reply.ok(status(call.state, payment))
            "POST shipment/task/me/payment/qris" -> when {
                payment.method != "QRIS" || !payment.waiting -> Reply.error(400, 3002, "The payment takes no QR")
                payment.expiresAt.isAfter(call.state.now()) -> Reply.error(400, 3003, "The QR has not expired yet")
                else -> {
                    book.newQr(call.state, payment)
                    Reply.ok(mapOf("history_id" to 1, "package_id" to payment.packageId, "qris" to qris(payment)))
                }
            }
            "PUT shipment/task/me/payment/method" -> {
                val method = call.string("new_payment_method")
                if (!payment.waiting || method !in listOf("QRIS", "CASH")) return Reply.error(400, 3004, "The payment method cannot change")
                payment.method = method!!
                if (method == "QRIS") book.newQr(call.state, payment)
                Reply.ok(mapOf("package_id" to payment.packageId, "amount" to payment.amount,
                    "qris" to if (method == "QRIS") qris(payment) else null))
            }
            "POST shipment/task/me/payment/cash" -> {
                if (payment.method != "CASH" || !payment.waiting) return Reply.error(400, 3005, "The payment is not due in cash")
                payment.paid = true
                Reply.ok(status(call.state, payment))
            }
            "POST shipment/task/me/payment/cancel" -> {
                if (payment.paid) return Reply.error(400, 3006, "A paid payment cannot be cancelled")
                payment.cancelled = true
                Reply.ok(mapOf("status" to true, "message" to text("Payment cancelled")))
            }
            else -> null
        }
    }

    /** A COD delivery with a payment reads back with its amount, method, whether it still awaits payment, and its QR. */
    private fun detail(call: Call, book: PaymentBook): Reply? {
        val courier = call.courier() ?: return null
        val packageId = call.path.split('/').last()
        val payment = book.payments[packageId] ?: return null
        val task = call.state.tasks.tasks.lastOrNull { it.courierId == courier.id && it.shipmentId == packageId && it.type == "DELIVERY" }
            ?: return null
        val json = TaskArea().json(task).toMutableMap()
        @Suppress("UNCHECKED_CAST")
        json["detail"] = (json["detail"] as Map<String, Any?>) + mapOf("cod_value" to payment.amount,
            "type_payment_cod" to payment.method, "is_waiting_payment" to payment.waiting,
            "qris" to if (payment.method == "QRIS") qris(payment) else null)
        return Reply.ok(json)
    }

    private fun status(state: ServerState, payment: Payment): Map<String, Any?> {
        val message = when {
            payment.paid -> "Payment paid"
            payment.cancelled -> "Payment cancelled"
            payment.method == "QRIS" && !payment.expiresAt.isAfter(state.now()) -> "Payment expired"
            else -> "Payment pending"
        }
        return mapOf("status" to payment.paid, "message" to text(message))
    }

    private fun text(message: String) = mapOf("en" to message, "id" to message)

    /** The QR as QrisResponse reads it; qr_code is the QR's picture (a PNG data URL) of its reference and amount. */
    private fun qris(payment: Payment): Map<String, Any?> = mapOf(
        "ref_id" to payment.refId, "package_id" to payment.packageId, "amount" to payment.amount + payment.feeAdmin,
        "fee_admin" to payment.feeAdmin, "charge_by" to "QUAVIVIK",
        "expired_payment" to DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(payment.expiresAt.atOffset(ZoneOffset.UTC)),
        "qr_code" to qrPicture("${payment.refId}|${payment.amount + payment.feeAdmin}")
    )

    private fun qrPicture(content: String): String {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 120, 120)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png)
    }
}
