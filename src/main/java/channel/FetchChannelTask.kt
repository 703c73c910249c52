/*
 * Loads a channel by URL and reports the outcome to a GroupChannelCallback through
 * ClientUtils.runOnMain. A cached group channel is returned directly when useCache is set and the
 * channel is not dirty; otherwise an open or group request goes through the event handler's
 * request queue. A successful response is parsed and upserted into the channel cache while holding
 * the event handler's lock, and the cached result is what the callback receives. When the request
 * fails, a cached group channel is still returned if useCache is set, even a dirty one. Any
 * SendbirdException raised in the try block becomes a single null-channel callback with that
 * error.
 */
package channel

import app.broadcast.ChannelEventHandler
import app.common.util.ClientUtils
import app.common.util.Response
import app.listener.GroupChannelCallback
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import exception.InvalidArgumentException
import channel.request.ChannelMembersRequest
import kotlin.concurrent.withLock
import openchannel.OpenChannelUrlRequest

internal class FetchChannelTask(

    private val eventHandler: ChannelEventHandler,
    private val channelType: ChannelType,
    private val needsAuth: Boolean,
    private val channelUrl: String,
    private val useCache: Boolean,
    private val callback: GroupChannelCallback,
) : () -> Unit {
    override fun invoke() = fetchChannel()

    fun fetchChannel() {
        var channel: BaseChannel? = null
        try {
            if (channelUrl.isEmpty()) {
                val ex = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.warn(ex.message)
                throw ex
            }
            channel = eventHandler.channelCacheManager.getChannelByUrl(channelUrl)
            // The network is skipped only when caching is allowed and a non-dirty group channel is
            // cached; a cached open channel always triggers a fetch.
            if (!(this.useCache && channel is GroupChannel && !channel.isDirty)) {
                val request =
                    when (channelType) {
                        ChannelType.OPEN -> OpenChannelUrlRequest(channelUrl, needsAuth)
                        ChannelType.GROUP -> ChannelMembersRequest(channelUrl, needsAuth)
                    }

                Logger.dev("fetching channel from api: $channelUrl")
                when (val response = eventHandler.requestQueue.sendRequest(request).get()) {
                    is Response.Success<*> -> {
                        Logger.dev("return from remote")
                        val jsonObj = response.value as JsonObject
                        eventHandler.lock.withLock {
                            try {
                                channel =
                                    eventHandler.channelCacheManager.upsertChannel(
                                        eventHandler.createChannelSafely(channelType, jsonObj, false),
                                        true
                                    ) as GroupChannel
                            } catch (ex: Exception) {
                                // Other exception types are wrapped so that the outer catch
                                // reports them to the callback; this includes a failed cast when
                                // an open channel is fetched.
                                throw ex as? SendbirdException ?: SendbirdException(ex)
                            }
                        }
                    }
                    is Response.Failure -> {
                        // With useCache set, a cached group channel, dirty or not, is returned in
                        // place of the error.
                        if (!(this.useCache && channel is GroupChannel)) {
                            throw response.exception
                        }
                        Logger.dev("remote failed. return dirty cache ${channel.url}")
                    }
                }
            } else {
                Logger.dev("fetching channel from cache: ${channel.url}")
            }
        } catch (e: SendbirdException) {
            ClientUtils.runOnMain(callback) { it.onGroupChannelReceived(null, e) }
            return
        }
        // Every path that reaches here has set channel to a group channel: from the cache, from
        // the upsert, or from the fallback.
        val result = channel as GroupChannel
        ClientUtils.runOnMain(callback) { it.onGroupChannelReceived(result, null) }
    }
}
