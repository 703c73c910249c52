/*
 * Extends Request with optional single-valued and multi-valued parameter maps, both null unless an
 * implementer overrides them.
 */
package chat

interface MultiParamsRequest : Request {
    fun getParams(): Map<String, String>? = null

    fun getMultiParams(): Map<String, Collection<String>>? = null
}
