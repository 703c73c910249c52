/*
 * Callback that reports only whether an operation succeeded or failed, with no result data.
 */
package support

interface StatusCallback {
    fun onSuccess()
    fun onFailure()
}
