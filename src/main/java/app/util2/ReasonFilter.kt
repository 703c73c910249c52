package app.util2

/**
 * Which pickup-cancel reasons count towards the courier's freeze: a pickup given back because the
 * courier could not make it (SMBWP, the reason the freeze cancel sends).
 */
object ReasonFilter {

    private val freezeReasons = setOf("SMBWP")

    fun isFreezeReason(reasonId: String): Boolean = reasonId in freezeReasons

    fun isAllowedReason(reasonId: String): Boolean = isFreezeReason(reasonId)
}
