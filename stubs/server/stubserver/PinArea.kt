/*
 * Stand-in server area (part of StubServer): the courier's withdrawal PIN endpoints of
 * app/account/AccountApi.kt (create after an OTP, replace, forgot, check, validate a new one).
 */
package stubserver

class PinArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (!route.contains(" account/pin")) return null
        val courier = call.courier() ?: return Reply.unauthorized
        return when (route) {
            "POST account/pin" -> setPin(call, courier)
            "PUT account/pin" -> setPin(call, courier)
            "POST account/pin/new-pin" -> when {
                !isPin(call.string("pin_number")) -> Reply.error(422, 1201, "The PIN must have 6 digits")
                call.string("pin_number") == courier.pin -> Reply.error(422, 1202, "The new PIN must differ from the old one")
                else -> success
            }
            "GET account/pin/check" -> if (courier.pin != null || call.query["request_type"] == "validate_pin") success
                else Reply.error(404, 1203, "No PIN has been set")
            else -> null
        }
    }

    /** A PIN is set with the token that a right OTP gave this courier's phone number. */
    private fun setPin(call: Call, courier: Courier): Reply {
        val token = call.string("token")
        if (call.state.resetTokens[token] != courier.phone) return Reply.error(403, 1204, "Invalid OTP token")
        val pin = call.string("pin_number")
        if (!isPin(pin)) return Reply.error(422, 1201, "The PIN must have 6 digits")
        if (pin != call.string("pin_number_confirm")) return Reply.error(422, 1205, "PINs do not match")
        call.state.resetTokens.remove(token)
        courier.pin = pin
        return success
    }

    private fun isPin(pin: String?) = pin != null && pin.length == 6 && pin.all { it.isDigit() }

    private val success get() = Reply.ok(mapOf("success" to true))
}
