/*
 * Wraps a single item, possibly null, read from a JSON "data" field.
 */
package api.common

import com.google.gson.annotations.SerializedName

data class DataResponse<T>(
        @field:SerializedName("data") val data: T?)
