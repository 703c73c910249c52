/*
 * Resolves a group channel by URL and tells the collection whether that channel was updated or
 * deleted. A clean cached channel is used when useCache is set. Otherwise a request matching
 * channelType is sent through the handler's request queue, and a successful response is turned
 * into a channel and upserted into the cache under the handler's lock. A failed request falls back
 * to a dirty cached copy when caching is allowed. Chat errors end the run, after reporting
 * deletion for two specific codes.
 */
package app.collection

import app.broadcast.ChannelEventHandler
import channel.ChannelType
import channel.GroupChannel
import com.sendbird.android.exception.SendbirdException as ChatException
import exception.InvalidArgumentException
import chat.logger.Logger
import openchannel.OpenChannelUrlRequest
import channel.request.ChannelMembersRequest
import member.ChangelogState
import app.common.util.Response
import kotlin.concurrent.withLock

/**
 * Fetch target channel and carries out further actions from the context.
 */
class ChannelFetchAction(
    private val handler: ChannelEventHandler,
    private val channelType: ChannelType,
    private val forceRefresh: Boolean,
    private val channelUrl: String,
    private val useCache: Boolean,
    private val collection: MessageCollection
) : () -> Unit {

    override fun invoke() = fetchAndCheck()

    fun fetchAndCheck() {
        val channel: GroupChannel
        try {
            // An empty URL is rejected before any cache lookup or network request.
            if (channelUrl.isEmpty()) {
                val exception = InvalidArgumentException("channelUrl shouldn't be empty.").also {
                    Logger.warn(it.message)
                }
                throw exception
            }

            val channelFromCache = handler.channelCacheManager.getChannelFromCache(channelUrl)
            // The cached entry is used only if caching is allowed, it is a GroupChannel and it is
            // not dirty. Otherwise the channel is fetched, even when a cached copy exists.
            if (useCache && channelFromCache is GroupChannel && !channelFromCache.isDirty) {
                Logger.dev("fetching channel from cache: ${channelFromCache.url}")
                channel = channelFromCache
            } else {
                // fetch
                val builder = when (channelType) {
                    ChannelType.OPEN -> OpenChannelUrlRequest(channelUrl, forceRefresh)
                    ChannelType.GROUP -> ChannelMembersRequest(channelUrl, forceRefresh)
                }

                Logger.dev("fetching channel from api: $channelUrl")

                // The response is either Success, carrying the raw channel object, or Failure,
                // carrying the exception to rethrow.
                when (val it = handler.requestQueue.send(builder).get()) {
                    is Response.Success -> {
                        Logger.dev("return from remote")
                        val channelObject = it.value

                        // Creation and upsert run while holding the handler's lock. The channel
                        // kept here is the instance that upsertChannel returns, cast to
                        // GroupChannel.
                        channel = handler.lock.withLock {
                            try {
                                val baseChannel2 =
                                    handler.createChannelSafely(channelType, channelObject, false)

                                handler.channelCacheManager.upsertChannel(baseChannel2, true) as GroupChannel
                            } catch (e: Exception) {
                                // Other exceptions are wrapped in ChatException so that the outer
                                // catch handles every failure in the same way.
                                throw (e as? ChatException) ?: ChatException(e)
                            }
                        }
                    }
                    is Response.Failure -> {
                        // When useCache is set, a failed request falls back to the cached channel
                        // even if it is dirty.
                        if (useCache && channelFromCache is GroupChannel) {
                            Logger.dev("remote failed. return dirty cache ${channelFromCache.url}")
                            channel = channelFromCache
                        } else {
                            throw it.exception
                        }
                    }
                }
            }
        } catch (e: ChatException) {
            Logger.dev(">> MessageCollection::checkChanges(). e: ${e.code}")
            // Only these two codes report the channel as deleted. Every other chat error returns
            // without sending any notification.
            if (e.code == 400108 ||
                e.code == 400201
            ) {
                collection.notifyChannelDeleted(
                    CollectionEventSource.CHANNEL_CHANGELOG,
                    collection.channel.url
                )
            }
            return
        }
        // A channel whose changelog state is NONE is reported as deleted rather than updated.
        if (channel.changelogState == ChangelogState.NONE) {
            collection.notifyChannelDeleted(
                CollectionEventSource.CHANNEL_CHANGELOG,
                collection.channel.url
            )
        } else {
            collection.notifyChannelUpdated(
                CollectionEventSource.CHANNEL_CHANGELOG,
                channel
            )
        }
    }
}
