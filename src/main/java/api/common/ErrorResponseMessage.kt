package api.common

import c8.c_2

/**
 * All fields default to null; id is a var, so it can be reassigned after construction.
 */
data class ErrorResponseMessage(
        @field:c_2("en") val en: String? = null,
        @field:c_2("id") var id: String? = null,
        @field:c_2("exp_duration") val expDuration: String? = null
)
