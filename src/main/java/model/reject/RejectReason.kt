package model.reject

import c8.c_2

/**
 * All four fields are non-nullable; each annotation carries the snake_case key written beside it.
 */
data class RejectReason(
        @c_2("reason_id") val reasonId: Int,
        @c_2("reason_code") val reasonCode: String,
        @c_2("reason_external_code") val reasonExternalCode: String,
        @c_2("reason_description") val reasonDescription: String
)
