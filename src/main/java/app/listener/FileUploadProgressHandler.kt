package app.listener

/**
 * An interface of callback for file sending/uploading progress.
 */
@JvmSuppressWildcards
interface FileUploadProgressHandler : MessageResultCallback {

    /**
     * A callback method to check the status of file upload during file uploading process.
     *
     * @param bytesSent All the file bytes sent.
     * @param totalBytesSent Total number of bytes to be sent.
     * @param totalBytesToSend Total number of bytes to send.
     */
    fun onUploadProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)

}
