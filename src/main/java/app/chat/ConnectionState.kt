package app.chat

// This is the state of a connection.
enum class ConnectionState {
    /**
     * A connection is in exactly one of these three states.
     */
    CONNECTING, OPEN, CLOSED
}
