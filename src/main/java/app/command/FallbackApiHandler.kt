package app.command

/** Sends a command's work over the HTTP API instead of the socket, giving the reply the socket would give. */
fun interface FallbackApiHandler {
    fun send(): BaseError
}
