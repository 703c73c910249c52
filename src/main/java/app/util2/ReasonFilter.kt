package app.util2

/**
 * Which cancel reasons go through the courier's freeze handling after a pickup is cancelled:
 * every reason the courier picked, that is any non-blank reason id or code.
 */
object ReasonFilter {

    fun isAllowedReason(reasonId: String?): Boolean = !reasonId.isNullOrBlank()

    fun isFreezeReason(reasonCode: String?): Boolean = isAllowedReason(reasonCode)
}
