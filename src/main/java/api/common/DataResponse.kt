package api.common

import c8.c_2

/**
 * data is nullable and has no default, so every construction must pass it, even as null.
 */
data class DataResponse<T>(
        @field:c_2("data") val data: T?)
