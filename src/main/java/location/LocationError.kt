/*
 * Mutable holder for one location failure: a status, an optional message and, for resolvable
 * failures, the ResolvableApiException a caller can act on.
 */
package location

import com.google.android.gms.common.api.ResolvableApiException

class LocationError(private var status: ErrorType) {
    private var resolvable: ResolvableApiException? = null
    private var message: String? = null

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setResolvable(resolvable: ResolvableApiException?) {
        this.resolvable = resolvable
    }

    fun setStatus(status: ErrorType) {
        this.status = status
    }

    fun getStatus(): ErrorType = status

    fun getResolvable(): ResolvableApiException? = resolvable

    fun getMessage(): String? = message

    /**
     * LocationTracker creates every error as NORMAL_EXCEPTION and switches it to
     * RESOLVABLE_API_EXCEPTION only when it also sets resolvable.
     */
    enum class ErrorType {
        NORMAL_EXCEPTION,
        RESOLVABLE_API_EXCEPTION
    }
}
