/*
 * Handles a group channel API response. On success it parses the JSON into a channel and upserts
 * it into the cache under the event handler's lock, then reports the cached instance through
 * ClientUtils.runOnMain. On failure it reports the response's exception with a null channel.
 */
package channel

import app.broadcast.ChannelEventHandler
import app.common.util.ClientUtils
import app.common.util.Response
import app.common.util.getOrNull
import app.listener.GroupChannelCallback
import app.net.ResultCallback
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import kotlin.concurrent.withLock

internal class GroupChannelResponseHandler<T>(

    private val eventHandler: ChannelEventHandler,
    private val callback: GroupChannelCallback,
) : ResultCallback<JsonObject> {
    override fun onResult(
        response: Response<JsonObject>
    ) {
        when (response) {
            is Response.Success<*> -> {
                var channel: GroupChannel
                val jsonObj = response.value as JsonObject
                eventHandler.lock.withLock {
                    try {
                        // The object returned by the upsert, not the freshly parsed one, is what
                        // the callback receives.
                        channel =
                            eventHandler.channelCacheManager.upsertChannel(
                                eventHandler.createChannelSafely(ChannelType.GROUP, jsonObj, false),
                                true
                            ) as GroupChannel
                    } catch (e: Exception) {
                        // Other exceptions are wrapped so only SendbirdException escapes; the callback
                        // is then not called.
                        throw e as? SendbirdException ?: SendbirdException(e)
                    }
                }
                val isCreated = try {
                    jsonObj.getOrNull<Boolean>("is_created") ?: false
                } catch (ex: Exception) {
                    Logger.debug(ex)
                    false
                }

                // This is dispatched only after withLock returns, so the callback is not invoked
                // from inside the locked section.
                ClientUtils.runOnMain(callback) { it.onGroupChannelReceived(channel, null) }
            }
            is Response.Failure -> ClientUtils.runOnMain(callback) { it.onGroupChannelReceived(null, response.exception) }
        }
    }
}
