/*
 * Models an open channel on top of BaseChannel, adding a participant count, a custom type and an
 * operator list. These are read from server JSON at construction and again whenever readFromJson
 * runs. Instance methods build a request for the channel's url and hand it to the context's
 * request queue. The companion's static handlers turn each Response into a main-thread completion
 * call, and some of them also update caches. The companion also keeps a concurrent map of channels
 * by url: a successful refresh fills it, and refreshAll re-refreshes every entry in turn and drops
 * the ones that fail.
 */
package channel

import app.broadcast.ChannelEventHandler
import app.chat.ChatClient
import app.chat2.ChatConfig
import app.command.BaseError
import app.command.ExitChannelCommand
import app.command.GetChannelRequest
import app.common.util.ClientUtils
import app.common.util.Response
import app.common.util.putAnyValue
import app.common.util.toJsonArray
import app.channel.query.UpdateParams
import app.listener.CompletionHandler
import app.listener.OpenChannelCallback
import app.request.ChannelUrlRequest
import chat.logger.Logger
import channel.request.ChannelMembersRequest
import user.User
import exception.InvalidArgumentException
import com.sendbird.android.exception.SendbirdException
import moderation.BanUserRequest
import moderation.MuteUserRequest
import moderation.UnbanUserRequest
import moderation.UnmuteUserRequest
import openchannel.OpenChannelUrlRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive

/**
 * Property initialisers and the init block run in source order, so participantCount and operators
 * get their defaults before readFromJson fills them. Moving init above those declarations would
 * let the defaults overwrite the parsed values.
 */
class OpenChannel(context: ChatConfig, input: JsonObject) :
    BaseChannel(context, input) {


    /**
     * Last known participant count; it stays 0 until JSON or a fetch reply carries a readable
     * participant_count.
     */
    private var participantCount = 0
    /**
     * Replaced only when custom_type parses to a string, so a missing or unreadable key keeps the
     * previous value.
     */
    var customType: String? = null
        private set

    /**
     * Every synchronized access in this class locks on this list instance, so the contents are
     * cleared and refilled rather than the field being reassigned, which would give readers a
     * different lock.
     */
    private var operators = ArrayList<User>()
    init {
        readFromJson(input)
    }

    /**
     * OPERATOR when the session user's id appears in the operator snapshot; NONE when there is no
     * session user id or it is not listed.
     */
    override val settings: MemberRole?
        get() {
            val userId = context.session?.userId ?: return MemberRole.NONE
            val isOperator = getOperators().any { it.userId == userId }
            return if (isOperator) MemberRole.OPERATOR else MemberRole.NONE
        }

    /**
     * On success, onDeleteResponse removes the channel from the static map and from the context's
     * channel cache before calling handler.
     */
    fun delete(handler: CompletionHandler?) {
        val cmd = ChannelUrlRequest(true, url)
        context.requestQueue.sendRequestAsync(cmd, null) {response ->
            onDeleteResponse(url, this, handler, response)
        }

    }

    /**
     * Same as refreshChannel with cacheFirst set to true.
     */
    fun refresh(handler: CompletionHandler?) {
        refreshChannel(true, handler)
    }

    /**
     * On success, onRefreshResponse stores this instance in the static map and then calls enter,
     * so handler fires only after enter has finished.
     */
    fun refreshChannel(cacheFirst: Boolean, handler: CompletionHandler?) {
        val cmd = GetChannelRequest(url)
        context.requestQueue.sendCommand(cacheFirst, cmd) { response ->
            onRefreshResponse(this, handler, response)
        }
    }

    /**
     * On success, onFetchResponse removes this channel from the static map and copies
     * participant_count from the reply into this instance.
     */
    fun fetch(handler: CompletionHandler?) {
        val cmd = ExitChannelCommand(url)
        context.requestQueue.sendCommand(true, cmd) { response ->
            onFetchResponse(this, handler, response)
        }
    }

    fun getParticipantCount() = participantCount

    fun setParticipantCount(participantCount: Int) {
        this.participantCount = participantCount
    }

    /**
     * A null seconds is sent as -1. banUserPermanently is the only caller and always passes null,
     * so a permanent ban sends -1.
     */
    private fun banUser(userId: String, description: String?, seconds: Int?, handler: CompletionHandler?) {
        val cmd = BanUserRequest(true, url, userId, description, seconds ?: -1)
        context.requestQueue.sendRequestAsync(cmd, null) {response ->
            onBanResponse(handler, response)
        }
    }

    fun banUserPermanently(userId: String, handler: CompletionHandler?) {
        banUser(userId, null, null, handler)
    }

    fun unbanUser(userId: String, handler: CompletionHandler?) {
        val cmd = UnbanUserRequest(true, url, userId)
        context.requestQueue.sendRequestAsync(cmd, null) {response ->
            onUnbanResponse(handler, response)
        }
    }

    /**
     * No description is sent; seconds is passed through unchanged.
     */
    fun muteUser(userId: String, seconds: Int, handler: CompletionHandler?) {
        val cmd = MuteUserRequest(true, url, userId, null, seconds)
        context.requestQueue.sendRequestAsync(cmd, null) {response ->
            onMuteResponse(handler, response)
        }
    }

    fun unmuteUser(userId: String, handler: CompletionHandler?) {
        val cmd = UnmuteUserRequest(true, url, userId)
        context.requestQueue.sendRequestAsync(cmd, null) {response ->
            onUnmuteResponse(handler, response)
        }
    }

    /**
     * Returns a copy taken under the list's lock, so callers can iterate it while updateOperators
     * replaces the contents.
     */
    fun getOperators(): List<User> {
        val lock = operators
        synchronized(lock) {
            return operators.toList()
        }

    }

    /**
     * Passes a copy of params, so later edits by the caller do not affect the request; the
     * resulting channel or error reaches handler on the main thread.
     */
    fun updateChannel(params: UpdateParams, handler: OpenChannelCallback?) {
        context.channelManager.createOpenChannel(url, params.copy()) { channel, err ->
            onUpdateChannelResponse(handler, channel, err)
        }
    }

    /**
     * An empty url is rejected at once on the main thread. Otherwise the channel is loaded on a
     * new thread with fromCache false, so it always goes to the server, and null or the caught
     * exception is reported on the main thread.
     */
    fun enter(completionHandler: CompletionHandler?) {
        val manager: ChannelEventHandler = context.channelManager
        val type = ChannelType.OPEN
        val channelUrl: String = url

        if (channelUrl.isEmpty()) {
            val exception = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.warn(exception.message)
            ClientUtils.runOnMain(completionHandler) { it?.onCompleted(exception) }
            return
        }
        // loadChannel blocks on the network call, so it runs off the caller's thread.
        thread {
            try {
                loadChannel(manager, type, channelUrl, false)
                ClientUtils.runOnMain(completionHandler) { it?.onCompleted(null) }
            } catch (e: SendbirdException) {
                ClientUtils.runOnMain(completionHandler) { it?.onCompleted(e) }
            }
        }
    }

    /**
     * Appends the open-channel fields to the base text, reading the operators list directly rather
     * than through the snapshot.
     */
    override fun debugString(): String {
        return super.debugString() +
                "\nOpenChannel{participantCount=" + participantCount + ", operators=" + operators + ", customType='" + customType + '\'' + '}'
    }

    /**
     * Produces the same text as debugString.
     */
    override fun toString(): String {
        return super.toString() +
                "\nOpenChannel{participantCount=" + participantCount + ", operators=" + operators + ", customType='" + customType + '\'' + '}'
    }

    /**
     * Writes the open-channel fields under the same keys that readOpenChannelFields reads, which
     * is what lets copyOf rebuild a channel from this output.
     */
    override fun toJson(): JsonObject {
        val jsonObject: JsonObject = super.toJson()
        // channel_type is written here but not read back by readOpenChannelFields.
        jsonObject.addProperty("channel_type", ChannelType.OPEN.value)
        jsonObject.addProperty("participant_count", getParticipantCount())
        jsonObject.putAnyValue("custom_type", customType)
        jsonObject.add("operators", getOperators().map(User::toJson).toJsonArray())
        return jsonObject
    }

    /**
     * Base fields are read first, then the open-channel fields.
     */
    override fun readFromJson(input: JsonObject) {
        super.readFromJson(input)
        readOpenChannelFields(input)
    }

    /**
     * Each field follows the same pattern: a missing key, an unreadable value or a thrown
     * exception leaves the current value untouched, and only a parsed non-null value replaces it.
     */
    private fun readOpenChannelFields(input: JsonObject) {
        input.run {
            // Example: participant_count 12 sets the count to 12, while a string such as "abc"
            // fails asInt, is logged, and the old count stays.
            var count: Int? = null
            if (has("participant_count")) {
                try {
                    val element = get("participant_count")
                    if (element is JsonPrimitive) {
                        try {
                            count = element.asInt
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + element)
                        }
                    } else if (element is JsonObject || element is JsonArray) {
                        count = element as Int
                    }
                } catch (e: Exception) {
                    Logger.debug(e)
                }
            }
            if (count != null) {
                setParticipantCount(count)
            }

            var operatorsJson: JsonArray? = null
            if (has("operators")) {
                try {
                    val element = get("operators")
                    if (element is JsonPrimitive) {
                        try {
                            operatorsJson = element.asJsonArray
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                        }
                    } else if (element is JsonObject || element is JsonArray) {
                        operatorsJson = element as JsonArray
                    }
                } catch (e: Exception){
                    Logger.debug(e)
                }
            }

            // Items that are not JSON objects are dropped; JsonNull items are dropped without a
            // log line.
            var operatorsList: List<JsonObject>? = null
            if (operatorsJson != null) {
                operatorsList = operatorsJson.mapNotNull { item ->
                    try {
                        item.asJsonObject
                    } catch (e: Exception) {
                        if (item !is JsonNull) {
                            Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + item)
                        }
                        null
                    }
                }
            }

            // The list is replaced only when operators was read as an array. An empty array clears
            // every operator, while a missing key keeps the current ones.
            operatorsList?.let { list ->
                operators.clear()
                operators.addAll(list.map { User(context, it) })
            }

            // A JSON null custom_type is neither a primitive nor an object or array, so it leaves
            // customType as it was.
            var cType: String? = null
            if (has("custom_type")) {
                try {
                    val element = get("custom_type")
                    if (element is JsonPrimitive) {
                        try {
                            cType = element.asString
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                        }
                    } else if (element is JsonObject || element is JsonArray) {
                        cType = element as String
                    }
                } catch (e: Exception) {
                    Logger.debug(e)
                }
            }

            if (cType != null) {
                customType = cType
            }
        }
    }

    /**
     * The new list is applied only if super.updateOperators returns true for this
     * operatorUpdatedAt; otherwise the current operators stay and false is returned. The list is
     * replaced while holding both this object's monitor and the list's lock.
     */
    @Synchronized
    override fun updateOperators(operators: List<User>, operatorUpdatedAt: Long): Boolean {
        if (!super.updateOperators(operators, operatorUpdatedAt)) return false
        synchronized(this.operators) {
            this.operators.clear()
            this.operators.addAll(operators)
            return true
        }
    }

    /**
     * A null user counts as not an operator.
     */
    fun isOperatorUser(user: User?): Boolean {
        return user?.let { isOperatorId(it.userId) } ?: false
    }

    /**
     * Compares by userId under the list's lock.
     */
    fun isOperatorId(userId: String): Boolean {
        synchronized(operators) {
            return operators.any { it.userId == userId }
        }
    }

    companion object {
        /**
         * Channels keyed by url. Writes and bulk reads also synchronize on the map object, while
         * isCached reads it without that lock.
         */
        private val channelsByUrl = ConcurrentHashMap<String, OpenChannel>()

        /**
         * Like the other simple on*Response handlers, this maps Success to onCompleted(null) and
         * Failure to its exception, each posted through ClientUtils.runOnMain.
         */
        private fun onMuteResponse(handler: CompletionHandler?, response: Response<*>) {
            when (response) {
                is Response.Success -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(null) }
                }
                is Response.Failure -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        /**
         * Order on success: static map first, then the context's channel cache, then the handler.
         */
        private fun onDeleteResponse(
            channelUrl: String,
            channel: OpenChannel,
            handler: CompletionHandler?,
            response: Response<*>
        ) {
            when (response) {
                is Response.Success -> {
                    removeFromCache(channelUrl)
                    channel.context.channelCacheManager.deleteChannel(channelUrl)
                    ClientUtils.runOnMain(handler) { it?.onCompleted(null) }
                }
                is Response.Failure -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        /**
         * The channel goes into the static map before enter runs, so it stays cached whatever
         * enter reports.
         */
        private fun onRefreshResponse(
            channel: OpenChannel,
            handler: CompletionHandler?,
            response: Response<*>
        ) {
            when(response) {
                is Response.Success -> {
                    cacheChannel(channel)
                    channel.enter { onEnterComplete(handler, it) }
                }
                is Response.Failure -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        /**
         * Runs inside enter's callback, which enter already posts through runOnMain, so handler is
         * called directly here.
         */
        private fun onEnterComplete(handler: CompletionHandler?, e: SendbirdException?) {
            handler?.onCompleted(null)
        }

        /**
         * The reply value is treated as a BaseError and its JSON supplies participant_count; a
         * missing or unreadable count leaves the channel's count as it was.
         */
        private fun onFetchResponse(
            channel: OpenChannel,
            handler: CompletionHandler?,
            response: Response<*>
        ) {
            when (response) {
                is Response.Success<*> -> {
                    removeFromCache(channel.url)
                    val json: JsonObject = (response.value as BaseError).getJson()
                    var count: Int? = null

                    if (json.has("participant_count")) {
                        try {
                            val element = json.get("participant_count")
                            if (element is JsonPrimitive) {
                                try {
                                    count = element.asInt
                                } catch (e: Exception) {
                                    Logger.dev("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + element)
                                }
                            } else if (element is JsonObject || element is JsonArray) {
                                count = element as Int
                            }
                        } catch (e: Exception) {
                            Logger.debug(e)
                        }
                    }

                    if (count != null) {
                        channel.setParticipantCount(count)
                    }

                    ClientUtils.runOnMain(handler) { it?.onCompleted(null) }
                }

                is Response.Failure -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        private fun onBanResponse(handler: CompletionHandler?, response: Response<*>) {
            when(response) {
                is Response.Success -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(null) }
                }
                is Response.Failure -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        private fun onUnmuteResponse(handler: CompletionHandler?, response: Response<*>) {
            when (response) {
                is Response.Success -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(null) }
                }
                is Response.Failure -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        private fun onUnbanResponse(handler: CompletionHandler?, response: Response<*>) {
            when (response) {
                is Response.Success -> {
                    ClientUtils.runOnMain(handler) { it?.onCompleted(null) }
                }
               is Response.Failure -> {
                  ClientUtils.runOnMain(handler) { it?.onCompleted(response.exception) }
                }
            }
        }

        /**
         * Forwards channel and error unchanged; either may be null.
         */
        private fun onUpdateChannelResponse(
            callback: OpenChannelCallback?,
            channel: OpenChannel?,
            e: SendbirdException?
        ) {
            ClientUtils.runOnMain(callback) {
                it?.onOpenChannelReceived(channel, e)
            }
        }

        /**
         * Blocking lookup used by enter and getChannel. With fromCache true, a cached non-dirty
         * OpenChannel is returned without a request; otherwise the channel is fetched from the
         * server and upserted into the channel cache. An empty url throws
         * InvalidArgumentException, and request failures throw SendbirdException, unless cache use
         * was allowed and a cached copy exists.
         */
        private fun loadChannel(
            eventHandler: ChannelEventHandler,
            channelType: ChannelType,
            channelUrl: String,
            fromCache: Boolean
        ): OpenChannel? {
            if (channelUrl.isEmpty()) {
                val exception = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.warn(exception.message)
                throw exception
            }

            val cacheManager = eventHandler.channelCacheManager
            // A cached channel of another type becomes null through the safe cast and is treated
            // as absent.
            var channel = cacheManager.getChannelByUrl(channelUrl) as? OpenChannel

            // Example: getChannel passes fromCache true, so a clean cached copy returns at once,
            // while enter passes false and always reaches the server.
            if (!fromCache || channel == null || channel.isDirty) {
                val request = when (channelType) {
                    ChannelType.OPEN -> OpenChannelUrlRequest(channelUrl, false)
                    ChannelType.GROUP -> ChannelMembersRequest(channelUrl, false)
                }

                Logger.dev("fetching channel from api: $channelUrl")

                // get() blocks this thread until the queued request completes.
                val response = eventHandler.requestQueue
                    .sendRequest(request, null).get()

                when (response) {
                    is Response.Success<*> -> {
                        Logger.dev("return from remote")
                        val json = response.value as JsonObject
                        // Creation and upsert run under the event handler's lock, so other code
                        // holding the same lock cannot interleave with them.
                        val lock = eventHandler.lock
                        lock.lock()
                        try {
                            val newChannel = eventHandler.createChannelSafely(channelType,
                                json,
                                false
                            )
                            channel = eventHandler.channelCacheManager
                                .upsertChannel(newChannel, true) as OpenChannel
                        } catch (e: Exception) {
                            // Other exceptions are wrapped, so callers only need to catch
                            // SendbirdException.
                            throw e as? SendbirdException ?: SendbirdException(e)
                        } finally {
                            lock.unlock()
                        }
                    }
                    is Response.Failure -> {
                        // The stale cached copy is returned only when cache use was allowed and a
                        // copy exists.
                        if (!fromCache || channel == null) {
                            throw response.exception
                        }
                        Logger.dev("remote failed. return dirty cache ${channel.url}")
                    }
                }
            } else {
                Logger.dev("fetching channel from cache: ${channel.url}")
            }

            return channel
        }

        /**
         * Makes refreshChannel(false) blocking: it waits on a one-count latch until the callback
         * runs, then rethrows any error the callback received.
         */
        private fun refreshBlocking(channel: OpenChannel) {
            var e: SendbirdException? = null
            val latch = CountDownLatch(1)
            channel.refreshChannel(false) { err ->
                e = err
                latch.countDown()
            }
            latch.await()
            e?.let { throw it }
        }

        /**
         * Replaces any channel already stored under the same url.
         */
        fun cacheChannel(channel: OpenChannel) {
            synchronized(channelsByUrl) {
                channelsByUrl[channel.url] = channel
            }
        }

        fun clearCache() {
            synchronized(channelsByUrl) {
                channelsByUrl.clear()
            }
        }

        /**
         * The copy is rebuilt from toJson(), so it carries the participant count, custom type and
         * operators, with new User objects for the operators.
         */
        @JvmStatic
        fun copyOf(openChannel: OpenChannel): OpenChannel {
            return OpenChannel(openChannel.context, openChannel.toJson())
        }

        /**
         * Takes the channel manager from the global chat main rather than from an instance
         * context, and allows a cached result by passing fromCache true.
         */
        @JvmStatic
        fun getChannel(channelUrl: String, handler: OpenChannelCallback?) {
            val channelEventHandler = ChatClient.getChatMain().channelManager
            val channelType = ChannelType.OPEN

            if (channelUrl.isEmpty()) {
                val exception = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.warn(exception.message)
                ClientUtils.runOnMain(handler) {
                    it?.onOpenChannelReceived(null, exception)
                }
                return
            }
            thread {
                try {
                    val channel = loadChannel(channelEventHandler, channelType, channelUrl, true)
                    ClientUtils.runOnMain(handler) {
                        it?.onOpenChannelReceived(channel, null)
                    }
                } catch (e: SendbirdException) {
                    ClientUtils.runOnMain(handler) {
                        it?.onOpenChannelReceived(null, e)
                    }
                }
            }
        }

        /**
         * Returns a copy, so callers can iterate it while the map changes.
         */
        fun getCachedChannels(): List<OpenChannel> {
            synchronized(channelsByUrl) {
                return channelsByUrl.values.toList()
            }
        }

        fun isCached(channelUrl: String): Boolean {
            return channelsByUrl.containsKey(channelUrl)
        }

        fun removeFromCache(channelUrl: String) {
            synchronized(channelsByUrl) {
                channelsByUrl.remove(channelUrl)
            }
        }

        /**
         * Refreshes each cached channel one at a time on the calling thread, each call waiting for
         * its own response, then removes every channel whose refresh threw. If the client is
         * inactive, nothing is refreshed or removed.
         */
        fun refreshAll() {
            val openChannels = getCachedChannels()
            Logger.dev("Enter open channels: ${openChannels.size}")

            /**
             * If the client is inactive, ignore the subsequent steps.
             */
            if(!ChatClient.getChatMain().config.isActive) { return }

            // Example: with three cached channels where only the second refresh throws, the first
            // and third stay cached and the second is removed.
            val openChannelsFailed = ArrayList<OpenChannel>()
            for (channel in openChannels) {
                val exception = try {
                    refreshBlocking(channel)
                    null
                } catch (e: Exception) {
                    e
                }
                if (exception != null) {
                    openChannelsFailed.add(channel)
                }
            }

            for (channel in openChannelsFailed) {
                removeFromCache(channel.url)
            }
        }
    }

}
