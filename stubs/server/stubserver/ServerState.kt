/*
 * Stand-in server state (part of StubServer): couriers with their phone numbers, passwords and
 * profiles, session tokens with their expiry, OTPs with their wait and expiry, FCM tokens and the
 * master data. Kept in memory; a test or the start command seeds it.
 */
package stubserver

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

class Courier(
    val id: Long,
    val phone: String,
    var password: String,
    val fullName: String,
    val courierType: String = "REGULAR",
    val vehicleType: String = "MOTORCYCLE",
    val vehiclePlate: String = "B 1234 XYZ",
    val origin: String = "JAKARTA"
) {
    var fcmToken: String? = null
    /** The withdrawal PIN (PinArea), null until one is set. */
    var pin: String? = null
    /** The payout bank account a KVP courier's profile carries (bank_id, bank_name, bank_account, bank_account_name). */
    var bank: Map<String, String>? = null
}

class Otp(val id: Int, val phone: String, val type: String, val code: String, val expiresAt: Instant)

class ServerState {
    /** The server's clock; a test may move it on to expire tokens and OTPs. */
    var now: () -> Instant = { Instant.now() }
    var sessionSeconds = 12L * 3600
    var otpSeconds = 300L
    /** Seconds a phone number waits before it may ask for another OTP. */
    var otpWaitSeconds = 60L
    /**
     * How long a courier stays frozen once the pickups given back after the warning reach the freeze (TaskArea): the
     * 120 minutes that the app's default da_freeze_time names.
     */
    val freezeSeconds = 2L * 3600

    val couriers = mutableListOf<Courier>()
    private val sessions = mutableMapOf<String, Pair<Courier, Instant>>()
    val otps = mutableListOf<Otp>()
    /** Reset tokens handed out for a right OTP: token to phone number, used once. */
    val resetTokens = mutableMapOf<String, String>()
    val relations = mutableListOf("Self", "Family", "Neighbour", "Security guard", "Receptionist")
    /** The announcements (AnnouncementArea), newest last. */
    val announcements = mutableListOf<Announcement>()
    /** Each courier's agent (ChatArea), by courier id: the fields of the agent's JSON. */
    val agents = mutableMapOf<Long, Map<String, Any>>()
    /** Payables, bonuses, adjustments, balances and withdrawals (PayrollArea). */
    val payroll = PayrollBook()
    private var otpCodes = 0

    fun addCourier(phone: String, password: String, fullName: String): Courier =
        Courier(couriers.size + 1L, phone, password, fullName).also { couriers += it }

    fun courier(phone: String?): Courier? = couriers.firstOrNull { it.phone == phone }

    fun openSession(courier: Courier): Pair<String, Instant> {
        val token = UUID.randomUUID().toString()
        val expiry = now().plusSeconds(sessionSeconds).truncatedTo(ChronoUnit.SECONDS)
        sessions[token] = courier to expiry
        return token to expiry
    }

    fun courierForToken(token: String): Courier? =
        sessions[token]?.takeIf { it.second.isAfter(now()) }?.first

    /** Ends every session of the courier, as a server does when a password changes. */
    fun closeSessions(courier: Courier) = sessions.values.removeAll { it.first == courier }

    fun newOtp(phone: String, type: String): Otp {
        // The code is derived from a counter, so each request gets a new one.
        val code = (100000 + (++otpCodes * 7919) % 900000).toString()
        return Otp(otps.size + 1, phone, type, code, now().plusSeconds(otpSeconds)).also { otps += it }
    }

    /** The last OTP sent to a phone number: what the courier reads from the SMS. */
    fun lastOtp(phone: String): Otp? = otps.lastOrNull { it.phone == phone }
}
