package app.http2

import java.io.IOException

/** Thrown when a stream was reset; carries the [errorCode] of the reset. */
internal class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
