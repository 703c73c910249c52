package app.data

/**
 * role defaults to "COURIER" when the caller does not pass one.
 */
data class LoginRequest (
        @c8.c_2("phone_number") private val phoneNumber: kotlin.String,
        @c8.c_2("password") private val password: kotlin.String,
        @c8.c_2("role") private val role: kotlin.String = "COURIER") {
}
