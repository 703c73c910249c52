package app.listener

/**
 * An interface for a callback invoked when an operation is finished.
 */
@JvmSuppressWildcards
fun interface FinishedCallback {
    /**
     * Takes no arguments, so neither a result nor an error is reported.
     */
    fun onFinished()
}
