/*
 * Gson-mapped login reply holding the token, its type and the expired_at time as a raw string.
 */
package app.data

data class LoginResponse (
    @com.google.gson.annotations.SerializedName("expired_at") var expiredAt: kotlin.String,
    @com.google.gson.annotations.SerializedName("type") private var type: kotlin.String,
    @com.google.gson.annotations.SerializedName("token") var token: kotlin.String
)
