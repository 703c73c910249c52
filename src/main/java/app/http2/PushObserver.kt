package app.http2

import okio.BufferedSource
import java.io.IOException

/** Callbacks for streams pushed by the remote peer. */
interface PushObserver {
    /** Called with the request headers of stream [streamId]. */
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /** Called with the response headers of stream [streamId]. */
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    /** Called with [byteCount] bytes of data for stream [streamId], to be read from [source]. */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /** Called when stream [streamId] is reset with [errorCode]. */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * The shared default observer holds no state, so one instance can serve every caller.
     */
    companion object {

        /** Observer that returns true from every callback and skips any pushed data. */
        @JvmField
        val none: PushObserver = object : PushObserver {
            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // The data is discarded but still read off the source, so the next read begins
                // after exactly byteCount bytes of it.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean
            ): Boolean {
                return true
            }

            // Nothing is tracked per stream here, so a reset needs no cleanup.
            override fun onReset(
                streamId: Int,
                errorCode: ErrorCode
            ) {
            }
        }
    }
}
