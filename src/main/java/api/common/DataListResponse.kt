package api.common

import c8.c_2

/**
 * data defaults to an empty list, so callers get a list rather than null when no value is passed.
 */
data class DataListResponse<T>(
        @field:c_2("data") val data: List<T> = emptyList())
