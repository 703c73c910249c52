package app.connection

/**
 * Describes the reason why the SDK disconnected.
 */

enum class DisconnectReason {
    NORMAL,
    SESSION_KEY_EXPIRED,
    SESSION_TOKEN_REVOKED,
    LOGI_EXCEPTION,
    WEB_SOCKET_NOT_CONNECTED,
    RECONNECTION_FAILED
}
