/*
 * Wraps message-result and progress callbacks so that each notification they receive is passed to
 * ClientUtils.runOnMain together with the original callback, which runOnMain then invokes. The
 * arguments are forwarded unchanged, and only the delivery goes through runOnMain.
 * MessageResultCallback routes through the private notifyCallback, while the two progress handlers
 * forward each of their methods separately.
 */
package app.common.util

import app.listener.FileUploadProgressHandler
import app.listener.MessageResultCallback
import app.listener.RequestProgressHandler
import chat.message.FileMessage
import com.sendbird.android.exception.SendbirdException

/**
 * The lambda captures the receiver, so the returned callback delegates to it rather than replacing
 * it.
 */
fun MessageResultCallback.wrapCallback(): MessageResultCallback {
    return MessageResultCallback { message, e -> this.notifyCallback(message, e) }
}

fun FileUploadProgressHandler.wrapProgressHandler(): FileUploadProgressHandler {
    return object : FileUploadProgressHandler {
        override fun onUploadProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int) {
            // this@wrapProgressHandler is the wrapped handler, not the anonymous object, so
            // runOnMain receives the original; plain this would call back into the wrapper itself.
            ClientUtils.runOnMain(this@wrapProgressHandler) {
                it.onUploadProgress(
                    bytesSent,
                    totalBytesSent,
                    totalBytesToSend
                )
            }
        }

        override fun onMessageCompleted(message: FileMessage?, e: SendbirdException?) {
            ClientUtils.runOnMain(this@wrapProgressHandler) { it.onMessageCompleted(message, e) }
        }
    }
}

fun RequestProgressHandler.wrapFileSendCallback(): RequestProgressHandler {
    return object : RequestProgressHandler {
        override fun onRequestProgress(reqId: String, bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int) {
            ClientUtils.runOnMain(this@wrapFileSendCallback) { it.onRequestProgress(reqId, bytesSent, totalBytesSent, totalBytesToSend) }
        }

        override fun onMessageCompleted(message: FileMessage?, e: SendbirdException?) {
            ClientUtils.runOnMain(this@wrapFileSendCallback) { it.onMessageCompleted(message, e) }
        }
    }
}


/**
 * The callback is passed to runOnMain and comes back as it, which is then invoked.
 */
private fun MessageResultCallback.notifyCallback(message: FileMessage?, e: SendbirdException?) {
    ClientUtils.runOnMain(this) { it.onMessageCompleted(message, e) }
}
