package network

/**
 * Progress of a multipart upload (MultipartRequestBody): the request's id, the bytes of the last
 * write, the bytes written so far and the body's total.
 */
fun interface ProgressHandler {
    fun onProgress(requestId: String?, bytesSent: Long, totalBytesSent: Long, totalBytesToSend: Long)
}
