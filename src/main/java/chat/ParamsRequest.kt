package chat

import okhttp3.RequestBody as ChannelUpdateAction

/**
 * Both param getters return null unless an implementer overrides them.
 */
internal interface ParamsRequest : Request {
    fun getPayload(): ChannelUpdateAction

    fun getParams(): Map<String, String>? = null

    /**
     * Returns null unless overridden, and needs no payload.
     */
    fun getMultiParams(): Map<String, Collection<String>>? = null
}
