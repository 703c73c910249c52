/*
 * Gson-serialized login credentials with snake_case keys; the role defaults to COURIER when not
 * passed.
 */
package app.data

data class LoginRequest (
        @com.google.gson.annotations.SerializedName("phone_number") private val phoneNumber: kotlin.String,
        @com.google.gson.annotations.SerializedName("password") private val password: kotlin.String,
        @com.google.gson.annotations.SerializedName("role") private val role: kotlin.String = "COURIER") {
}
