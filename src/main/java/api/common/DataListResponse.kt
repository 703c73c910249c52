/*
 * Wraps a list of items read from a JSON "data" field.
 */
package api.common

import com.google.gson.annotations.SerializedName

data class DataListResponse<T>(
        @field:SerializedName("data") val data: List<T> = emptyList())
