/*
 * Adds a required request body to Request, plus optional single-valued and multi-valued parameter
 * maps that default to null.
 */
package chat

import okhttp3.RequestBody

internal interface ParamsRequest : Request {
    fun getPayload(): RequestBody

    fun getParams(): Map<String, String>? = null

    fun getMultiParams(): Map<String, Collection<String>>? = null
}
