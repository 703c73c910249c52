package location

import r3.i_2

/**
 * Starts with no message or resolvable; LocationTracker sets resolvable together with
 * RESOLVABLE_API_EXCEPTION.
 */
class LocationError(private var status: ErrorType) {
    private var resolvable: i_2? = null
    private var message: String? = null

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setResolvable(resolvable: i_2?) {
        this.resolvable = resolvable
    }

    fun setStatus(status: ErrorType) {
        this.status = status
    }

    enum class ErrorType {
        NORMAL_EXCEPTION,
        RESOLVABLE_API_EXCEPTION
    }
}
