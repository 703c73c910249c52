package app.listener

/**
 * An interface of a callback to check the progress of message sending.
 */
@JvmSuppressWildcards
interface RequestProgressHandler : MessageResultCallback {
    /**
     * A callback method to check the status of file upload during file uploading process.
     *
     * @param reqId the request ID of message to be uploaded.
     * @param bytesSent All the file bytes sent.
     * @param totalBytesSent Total number of bytes to be sent.
     * @param totalBytesToSend Total number of bytes to send.
     */
    fun onRequestProgress(reqId: String, bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}
