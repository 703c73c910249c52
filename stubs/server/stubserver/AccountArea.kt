/*
 * Stand-in server area (part of StubServer): log-in, profile, FCM token, OTP and password
 * endpoints of app/account/AccountApi.kt and inject/network/LoginApi.kt.
 */
package stubserver

import java.time.temporal.ChronoUnit

class AccountArea : Area {
    override fun handle(call: Call): Reply? = when ("${call.method} ${call.path}") {
        "POST account/auth/login" -> login(call)
        "GET account/profile/me" -> call.courier()?.let { Reply.ok(profile(it)) } ?: Reply.unauthorized
        "POST account/auth/me/fcm" -> call.courier()?.let {
            it.fcmToken = call.string("token") ?: call.string("fcm_token")
            Reply.ok(mapOf("success" to (it.fcmToken != null)))
        } ?: Reply.unauthorized
        "DELETE account/auth/me/fcm" -> call.courier()?.let { it.fcmToken = null; Reply.ok(mapOf("success" to true)) }
            ?: Reply.unauthorized
        "POST account/auth/otp/request" -> requestOtp(call)
        "POST account/auth/otp/exchange" -> exchangeOtp(call)
        "POST account/auth/password_reset" -> resetPassword(call)
        "POST account/auth/me/password" -> call.courier()?.let { changePassword(call, it) } ?: Reply.unauthorized
        else -> null
    }

    private fun login(call: Call): Reply {
        val phone = call.string("phone_number")
        val password = call.string("password")
        if (phone.isNullOrEmpty() || password.isNullOrEmpty()) return Reply.error(400, 1001, "Phone number and password are required")
        val courier = call.state.courier(phone)
        if (courier == null || courier.password != password || call.string("role") != "COURIER") {
            return Reply.error(400, 1002, "Wrong phone number or password")
        }
        val (token, expiry) = call.state.openSession(courier)
        return Reply.ok(mapOf("token" to token, "type" to "Bearer", "expired_at" to expiry.toString()))
    }

    private fun profile(courier: Courier) = mapOf(
        "fullname" to courier.fullName, "phone_number" to courier.phone, "role" to "COURIER",
        "courier_id" to courier.id, "courier_type" to courier.courierType, "courier_status" to "ACTIVE",
        "vehicle_type" to courier.vehicleType, "vehicle_plate" to courier.vehiclePlate,
        "courier_type_valid" to courier.courierType, "is_pin_set" to (courier.pin != null), "origin" to courier.origin,
        "bank" to courier.bank
    )

    private fun requestOtp(call: Call): Reply {
        val phone = call.string("phone_number")
        val type = call.string("otp_type") ?: return Reply.error(400, 1001, "otp_type is required")
        call.state.courier(phone) ?: return Reply.error(404, 1003, "Phone number is not registered")
        val now = call.state.now()
        val last = call.state.lastOtp(phone!!)
        if (last != null && last.expiresAt.minusSeconds(call.state.otpSeconds - call.state.otpWaitSeconds).isAfter(now)) {
            return Reply.error(429, 1004, "Please wait before asking for another OTP")
        }
        val otp = call.state.newOtp(phone, type)
        return Reply.ok(mapOf("otp_id" to otp.id, "expired_in" to call.state.otpSeconds,
            "expired_at" to otp.expiresAt.truncatedTo(ChronoUnit.SECONDS).toString(), "phone" to phone))
    }

    private fun exchangeOtp(call: Call): Reply {
        val id = call.body.get("otp_id")?.asInt
        val otp = call.state.otps.firstOrNull { it.id == id } ?: return Reply.error(404, 1005, "Unknown OTP")
        if (otp != call.state.lastOtp(otp.phone) || !otp.expiresAt.isAfter(call.state.now())) {
            return Reply.error(400, 1006, "The OTP has expired")
        }
        if (otp.code != call.string("otp")) return Reply.error(400, 1007, "Wrong OTP")
        call.state.otps.remove(otp)
        val (token, expiry) = java.util.UUID.randomUUID().toString() to otp.expiresAt.truncatedTo(ChronoUnit.SECONDS)
        call.state.resetTokens[token] = otp.phone
        return Reply.ok(mapOf("token" to token, "type" to otp.type, "expired_at" to expiry.toString()))
    }

    private fun resetPassword(call: Call): Reply {
        val phone = call.state.resetTokens[call.string("token")]
        if (phone == null || phone != call.string("phone_number")) return Reply.error(403, 1008, "Invalid reset token")
        passwordProblem(call)?.let { return it }
        call.state.resetTokens.remove(call.string("token"))
        val courier = call.state.courier(phone)!!
        courier.password = call.string("password")!!
        call.state.closeSessions(courier)
        return Reply.ok(mapOf("success" to true))
    }

    private fun changePassword(call: Call, courier: Courier): Reply {
        if (call.string("password_current") != courier.password) return Reply.error(400, 1009, "Current password is wrong")
        passwordProblem(call)?.let { return it }
        courier.password = call.string("password")!!
        return Reply.ok(mapOf("success" to true))
    }

    private fun passwordProblem(call: Call): Reply? {
        val password = call.string("password")
        return when {
            password == null || password.length < 8 -> Reply.error(422, 1010, "Password must have at least 8 characters")
            password != call.string("password_confirm") -> Reply.error(422, 1011, "Passwords do not match")
            else -> null
        }
    }
}
