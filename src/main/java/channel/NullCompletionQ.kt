package channel

import app.listener.CompletionHandler

/**
 * Reports completion without an error to the given handler.
 */
internal object NullCompletionQ : (CompletionHandler) -> Unit {
    /**
     * A null error signals success; the handler runs on the calling thread.
     */
    override fun invoke(handler: CompletionHandler) {
        handler.onCompleted(null)
    }
}
