package app.data

/**
 * type is private, so callers can read only expiredAt and token.
 */
data class LoginResponse (
    @c8.c_2("expired_at") var expiredAt: kotlin.String,
    @c8.c_2("type") private var type: kotlin.String,
    @c8.c_2("token") var token: kotlin.String
)
