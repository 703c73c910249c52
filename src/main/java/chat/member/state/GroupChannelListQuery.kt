/*
 * Pages group channels from the server by the filters in a ChannelListParams, and tests single
 * channels against those same filters locally. The filter values are copied into fields when the
 * query is built. nextBlocking builds a request from them and the current token, sends it, and
 * stores the returned next token and hasNext. It then turns the channel JSON into cached
 * GroupChannel objects while holding the channel manager's lock. loadNextAsync runs nextBlocking
 * on a new thread, guarded by isLoading, and delivers results through ClientUtils.runOnMain.
 * toJson and the JsonObject constructor save and restore token, hasNext and params, and withParams
 * makes a new query that keeps the paging position.
 */
package chat.member.state

import app.broadcast.ChannelEventHandler
import app.chat.ChatClient
import app.chat2.ChatConfig
import app.channel.query.ChannelListParams
import app.common.util.ClientUtils
import app.common.util.Response
import app.common.util.putAnyValue
import app.listener.ChannelListCallback
import channel.ChannelType
import channel.GroupChannel
import channel.HiddenState
import channel.SuperChannelFilter
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import request.GroupChannelListRequest
import member.ChangelogState
import user.Member
import com.sendbird.android.exception.SendbirdException
import kotlin.concurrent.thread
import support.Deserializer
import session2.RequestSender
import kotlin.jvm.JvmOverloads

/**
 * Fetches pages of [GroupChannel]s that match its [ChannelListParams], and checks whether a given channel matches them.
 */
class GroupChannelListQuery(
    private val context: ChatConfig,
    private val params: ChannelListParams
) {
    /**
     * Paging cursor sent with each request and replaced by the response's "next" value. An empty
     * value after a response means the server gave no further page.
     */
    var token: String = ""
    /**
     * Starts true and is only ever set to false by nextBlocking, when the response carries no next
     * token. loadNextAsync checks it, but nextBlocking itself does not.
     */
    var hasNext: Boolean = true
    /**
     * The getter is synchronized, and the value is written only by loadNextAsync and the thread it
     * starts. That lets a second loadNextAsync call see a load that is still running.
     */
    @get:Synchronized
    var isLoading: Boolean = false
        private set

    /**
     * These values are read from params once, at construction, and are then used by both the
     * request and matchesChannel.
     */
    val limit: Int = params.limit
    val includeEmpty: Boolean = params.includeEmpty
    val includeFrozen: Boolean = params.includeFrozen
    private val includeMetaData: Boolean = params.includeMetadata
    val order: ChannelOrder = params.order
    val metaDataOrderKeyFilter: String? = params.metaDataOrderKeyFilter

    //Filter
    val userId: String = context.session?.userId ?: ""
    /**
     * Chooses AND or OR when matchesChannel checks the MEMBERS_INCLUDE_IN user id filter, and is
     * also sent with the request.
     */
    private val memberFilterOperator: QueryType = params.queryType
    private val searchQuery: String? = params.searchQuery
    private val searchFields: List<SearchField>? = params.searchFields
    private val customTypeStartsWith: String? = params.customTypeStartsWithFilter
    private val channelUrls: List<String>? = params.channelUrlsFilter
    private val channelNameContains: String? = params.channelNameContainsFilter
    private val customTypes: List<String>? = params.customTypesFilter

    private val superChannelFilter: SuperChannelFilter = params.superChannelFilter
    private val publicChannelFilter: PublicChannelFilter = params.publicChannelFilter
    private val unreadMessageFilter: UnreadChannelFilter = params.unreadChannelFilter

    private val hiddenFilter: HiddenChannelFilter = params.hiddenChannelFilter
    private val memberStateFilter: MemberStateFilter = params.myMemberStateFilter
    private val metadataKey: String? = params.customTypeStartsWith
    private val metadataValues: List<String>? = params.metadataValues
    private val metadataValueStartsWith: String? = params.metadataValueStartsWith
    private val nicknameFilter: String? = params.memberNickname

    /**
     * Accepts either a wrapper object holding a "params" object, or the params object itself. A
     * missing or unreadable token falls back to "" and hasNext to true, which matches a fresh
     * query; this is the shape toJson writes.
     */
    constructor(context: ChatConfig, obj: JsonObject) : this(context, ChannelListParams.fromJson(obj.getOrNull<JsonObject>("params") { it.asJsonObject } ?: obj)) {
        token = obj.getOrNull<String>("token") { it.asString } ?: ""

        hasNext = obj.getOrNull<Boolean>("has_next") { it.asBoolean } ?: true
    }

    /**
     * Loads the next page of channels on a background thread and reports the result to [listener].
     * If a load is already running or there is no next page, the listener is notified right away.
     */
    @Synchronized
    fun loadNextAsync(listener: ChannelListCallback) {
        // A second call while a load runs does not start another request. The listener gets a null
        // list and an error instead.
        if (isLoading) {
            ClientUtils.runOnMain(listener, QueryInProgressNotifier)
            return
        }

        // When paging has finished, the listener gets an empty list with no error rather than a
        // failure.
        if (!hasNext) {
            ClientUtils.runOnMain(listener, EmptyResultNotifier)
            return
        }

        // Set inside this synchronized method before the thread starts, so a concurrent caller
        // sees the flag before any network work begins.
        isLoading = true
        // Each accepted call starts its own thread, and the blocking request and parsing run
        // there.
        thread {
            val channels: List<GroupChannel>?
            try {
                channels = nextBlocking()
                // The flag is cleared before the result is posted, on both the success and the
                // SendbirdException path, so the listener may ask for the next page from its
                // callback.
                isLoading = false
            } catch (e: SendbirdException) {
                isLoading = false
                ClientUtils.runOnMain(listener) { it.onChannelsReceived(null, e) }
                return@thread
            }
            ClientUtils.runOnMain(listener) { it.onChannelsReceived(channels, null) }
        }
    }

    /**
     * Loads the next page of channels on the calling thread.
     */
    @Throws(SendbirdException::class)
    @JvmOverloads
    fun nextBlocking(logEnabled: Boolean = true): List<GroupChannel> {
        Logger.dev(">> GroupChannelListQuery::nextBlocking()")
        // The request takes the current token, so each call continues where the last successful
        // one stopped. List filters are passed as fresh copies.
        val request = GroupChannelListRequest(
            token, limit, includeEmpty, includeFrozen,
            order.value, userId, params.filterMode, params.filters,
            memberFilterOperator, searchQuery, getSearchFields(), customTypeStartsWith,
            memberStateFilter.value, channelUrls?.toList(), channelNameContains, customTypes?.toList(),
            includeMetaData, superChannelFilter, publicChannelFilter, unreadMessageFilter,
            hiddenFilter, metadataKey, getMetadataValues(), metadataValueStartsWith,
            context.session, logEnabled
        )

        val requestSender : RequestSender = context.requestQueue
        // get() blocks this thread until the request queue has a response.
        val response = requestSender.sendRequest(request).get()

        return when (response) {
            is Response.Success -> {
                val json = response.value
                // A missing, null or non-string "next" becomes "", which the next line treats as
                // the end of paging.
                token = json?.getOrNull<String>("next") { it.asString } ?: ""
                if (token.isEmpty()) {
                    hasNext = false
                }

                // Server timestamp of this page. It may be null if the field is absent or not a
                // number.
                val ts = json!!.getOrNull<Long>("ts") { it.asLong }

                // Entries of "channels" that can't be read as a JsonObject are skipped.
                val channels = json.getOrNull<JsonArray>("channels") { it.asJsonArray }?.mapNotNull {
                    // Each array element is converted on its own, so one bad entry drops only
                    // itself. JsonNull entries are dropped without logging.
                    try {
                        it.asJsonObject
                    } catch (e: Exception) {
                        if (it !is JsonNull) {
                            Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                        }
                        null
                    }
                } ?: emptyList()

                for (channel in channels) {
                    // Every channel object is stamped with the page's ts before channel objects
                    // are created from it.
                    channel.putAnyValue("ts", ts)
                }

                val channelManager = this.context.channelManager
                val lock = channelManager.lock

                // Creation and cache upsert happen under one hold of the channel manager's lock,
                // and finally releases it even when creation throws.
                lock.lock()
                try {
                    // Results that are not GroupChannel are filtered out. The remaining list is
                    // upserted into the channel cache, and that same list is the value returned
                    // from this branch.
                    channels.map {
                        channelManager.createChannelSafely(ChannelType.GROUP, it, false,
                        )
                    }.filterIsInstance<GroupChannel>().also {
                        channelManager.channelCacheManager.upsertChannels(it, true)
                    }
                } catch (e: Exception) {
                    // Any other exception is wrapped, so callers, including loadNextAsync, only
                    // ever see SendbirdException from this step.
                    throw if (e is SendbirdException) e else SendbirdException(e)
                } finally {
                    lock.unlock()
                }
            }

            is Response.Failure -> {
                // A failed response is rethrown as is, leaving token and hasNext unchanged, so a
                // retry asks for the same page.
                throw response.exception
            }
        }
    }

    /**
     * Used to check if the given `channel` matches against this [GroupChannelListQuery].
     *
     * @param channel The group channel you want to check.
     * @return True if the group channel matches, false otherwise.
     */
    fun matchesChannel(channel: GroupChannel): Boolean {

        // Checks run in a fixed order, and the first failing one logs and returns false; true is
        // returned only after every check passes. For example, with includeEmpty false, a channel
        // without a last message is rejected here before any other filter is looked at.
        if(!includeEmpty) {
            if(channel.lastMessage == null) {
                Logger.dev("++ Channel's empty state doesn't match")
                return false
            }
        }

        if(!includeFrozen) {
            if (channel.isFrozen()) {
                Logger.dev("++ Channel's frozen state doesn't match")
                return false
            }
        }

        // Only the SUPER_CHANNEL_ONLY, NONSUPER_CHANNEL_ONLY and BROADCAST_CHANNEL_ONLY values
        // restrict anything; any other value lets every channel through.
        if (superChannelFilter == SuperChannelFilter.SUPER_CHANNEL_ONLY) {
            channel.isSuper.let {
                if (!it) {
                    Logger.dev("++ super channel filter isn't match. filter =$superChannelFilter, current is NOT super channel")
                    return false
                }
            }
        }

        if (superChannelFilter == SuperChannelFilter.NONSUPER_CHANNEL_ONLY) {
            channel.isSuper.let {
                if (it) {
                    Logger.dev("++ super channel filter isn't match. filter =$superChannelFilter, current is a super channel")
                    return false
                }
            }
        }

        if (superChannelFilter == SuperChannelFilter.BROADCAST_CHANNEL_ONLY) {
            channel.isBroadcast.let {
                if (!it) {
                    Logger.dev("++ super channel filter isn't match. filter =$superChannelFilter, current is NOT broadcast channel")
                    return false
                }
            }
        }

        // Only PUBLIC and PRIVATE restrict; any other value skips the public check.
        if (publicChannelFilter == PublicChannelFilter.PUBLIC) {
            channel.isPublic.let {
                if (!it) {
                    Logger.dev("++ public channel filter isn't match. filter =$publicChannelFilter, current is NOT a public channel")
                    return false
                }
            }
        }

        if (publicChannelFilter == PublicChannelFilter.PRIVATE) {
            channel.isPublic.let {
                if (it) {
                    Logger.dev("++ public channel filter isn't match. filter =$publicChannelFilter, current is a public channel")
                    return false
                }
            }
        }

        // Applied whatever the filters say: a public channel whose member state is NONE never
        // matches.
        if(channel.isPublic) {
            if(channel.myMemberState == ChangelogState.NONE) {
                Logger.dev("++ not a member of the public channel. channel is public, but my member state=${channel.myMemberState}")
                return false
            }
        }

        // Each URL filter must equal the channel URL exactly. An empty list never matches, and a
        // null list skips the check.
        if (channelUrls?.toList()?.none { it == channel.url } == true) {
            Logger.dev("++ channel urls filter isn't match. ")
            return false
        }

        // A channel with a null custom type fails a non-null startsWith filter.
        customTypeStartsWith?.let { startsWith ->
            if (channel.customType?.startsWith(startsWith) != true) {
                Logger.dev("++ custom type startsWith filter isn't match. ")
                return false
            }
        }

        // Works like the URL filter: a null list skips the check, an empty list rejects
        // everything, and a channel with a null custom type fails any non-null list.
        if (customTypes?.toList()?.none { it == channel.customType } == true) {
            Logger.dev("++ custom types filter isn't match. ")
            return false
        }


        // Only user ids are compared, so a member's nickname or other state plays no part in the
        // id filters below.
        val channelUserIds = channel.members.map { it.userId }

        when (params.filterMode) {
            MemberFilterType.MEMBERS_EXACTLY_IN -> {
                // The comparison is by set, so order and duplicates are ignored. Filter
                // ["a","b","a"] matches members b and a, but not a, b and c.
                getUserIdsExactly()?.let { userIds ->
                    if (userIds.toSet() != channelUserIds.toSet()) {
                        Logger.dev("++ user ids exact filter isn't match. ")
                        return false
                    }
                }
            }
            MemberFilterType.MEMBERS_INCLUDE_IN -> {
                when (memberFilterOperator) {
                    QueryType.AND -> {
                        // AND needs every filter id among the members; an empty filter list
                        // passes. With members [a,b], filter [a,c] fails because c is missing.
                        if (getUserIdsInclude()?.any { it !in channelUserIds } == true) {
                            Logger.dev("++ user ids include filter isn't match. query type : $memberFilterOperator, userIdsIncludeFilter =${getUserIdsInclude()}")
                            return false
                        }
                    }
                    QueryType.OR -> {
                        // OR needs at least one filter id among the members; an empty filter list
                        // fails. With members [a,b], filter [c,b] passes.
                        if (getUserIdsInclude()?.none { it in channelUserIds } == true) {
                            Logger.dev("++ user ids include filter isn't match. query type : $memberFilterOperator, userIdsIncludeFilter =${getUserIdsInclude()}")
                            return false
                        }
                    }
                    else -> {}
                }
            }
            MemberFilterType.MEMBERS_NICKNAME_CONTAINS -> {
                // Passes if any member's nickname contains the query, ignoring case; a null
                // nickname filter skips the check.
                nicknameFilter?.let { query ->
                    if (channel.members.map { it.nickname }.none { it.contains(query, ignoreCase = true) }) {
                        Logger.dev("++ nickname contains filter isn't match. ")
                        return false
                    }
                }
            }
            else -> {}
        }

        // A null filter skips the check; otherwise the channel name must contain it, ignoring
        // case.
        if (channelNameContains?.let { !channel.name.contains(it, ignoreCase = true) } == true) {
            Logger.dev("++ channel name contains filter isn't match. ")
            return false
        }

        if(!channel.myMemberState.matches(memberStateFilter)) {
            Logger.dev("++ member state filter isn't match. memberState=%s, memberStateFilter=%s", channel.myMemberState, memberStateFilter)
            return false
        }

        // Applies only when a key is set. A non-null metadataValues list takes precedence and
        // startsWith is used only when that list is null. A channel lacking the key fails either
        // way, and if both are null the key alone filters nothing.
        metadataKey?.let { key ->
            val metadataValue: String? = channel.metaData[key]

            metadataValues?.toList()?.let { metadataValues ->
                if(metadataValue == null || metadataValue !in metadataValues) {
                    Logger.dev("++ channel metadata values doesn't match. metadataKey=$key, metadataValues=$metadataValues, channel metadataValue=$metadataValue")
                    return false
                }
            } ?: metadataValueStartsWith?.let { startsWith ->
                if(metadataValue == null || !metadataValue.startsWith(startsWith)) {
                    Logger.dev("++ channel metadata value startWith doesn't match. metadataKey=$key, metadataValueStartsWith=$startsWith, channel metadataValue=$metadataValue")
                    return false
                }
            }
        }

        // HIDDEN accepts any hidden channel, while the two AUTO_UNHIDE values also need the
        // matching hiddenState. Other filter values skip the hidden check.
        when (hiddenFilter) {
            HiddenChannelFilter.HIDDEN -> {
                if (!channel.isHidden) {
                    Logger.dev("++ hidden channel filter doesn't match. filter=$hiddenFilter, current is NOT a hidden channel")
                    return false
                }
            }
            HiddenChannelFilter.UNHIDDEN -> {
                if (channel.isHidden) {
                    Logger.dev("++ hidden channel filter doesn't match. filter=$hiddenFilter, current is a hidden channel")
                    return false
                }
            }
            HiddenChannelFilter.HIDDEN_ALLOW_AUTO_UNHIDE -> {
                if (!(channel.isHidden && channel.hiddenState == HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE)) {
                    Logger.dev("++ hidden channel filter doesn't match. filter=$hiddenFilter, current is hidden=${channel.isHidden}, hiddenState=${channel.hiddenState}")
                    return false
                }
            }
            HiddenChannelFilter.HIDDEN_PREVENT_AUTO_UNHIDE -> {
               if (!(channel.isHidden && channel.hiddenState == HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE)) {
                   Logger.dev("++ hidden channel filter doesn't match. filter=$hiddenFilter, current is hidden=${channel.isHidden}, hiddenState=${channel.hiddenState}")
                   return false
               }
            }
            else -> {}
        }

        // Used only when both the field list and the query are set. Every listed field must match,
        // so the fields are combined with AND; an empty field list passes.
        searchFields?.toList()?.let { searchFields ->
            searchQuery?.let { query ->
                searchFields.forEach { searchField ->
                    when (searchField) {
                        SearchField.MEMBER_NICKNAME -> {
                            if (channel.members.map { it.nickname }.none { it.contains(query, ignoreCase = true) }) {
                                Logger.dev("++ search filter doesn't match. searchField = $searchField, query = $query and member doesn't exist")
                                return false
                            }
                        }
                        SearchField.CHANNEL_NAME -> {
                            if (!channel.name.contains(query, ignoreCase = true)) {
                                Logger.dev("++ search filter doesn't match. searchField = $searchField, query = $query, channel name = ${channel.name}")
                                return false
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // Only UNREAD_MESSAGE restricts: the channel needs an unread count of at least 1.
        if (unreadMessageFilter == UnreadChannelFilter.UNREAD_MESSAGE) {
            if (channel.unreadMessageCount <= 0) {
                Logger.dev("++ unread channel filter doesn't match. filter = $unreadMessageFilter, unreadMessageCount = ${channel.unreadMessageCount}")
                return false
            }
        }

        return true
    }

    /**
     * Makes a new query from a copy of the given params, by default this query's own params. It
     * keeps token and hasNext so paging continues, and its isLoading starts false.
     */
    fun withParams(params: ChannelListParams = this.params): GroupChannelListQuery {
        return GroupChannelListQuery(context, params.copy())
            .also {
                it.token = token
                it.hasNext = hasNext
            }
    }

    fun getChannelUrls(): List<String>? {
        return channelUrls?.toList()
    }

    fun getCustomTypes(): List<String>? {
        return customTypes?.toList()
    }

    /**
     * Returns the member id filters only when the filter mode is MEMBERS_EXACTLY_IN, and null
     * otherwise; getUserIdsInclude does the same for MEMBERS_INCLUDE_IN.
     */
    fun getUserIdsExactly(): List<String>? {
        return if (params.filterMode == MemberFilterType.MEMBERS_EXACTLY_IN) {
            params.filters?.toList()
        } else null
    }

    fun getUserIdsInclude(): List<String>? {
        return if (params.filterMode == MemberFilterType.MEMBERS_INCLUDE_IN) {
            params.filters?.toList()
        } else null
    }

    fun getMetadataValues(): List<String>? {
        return metadataValues?.toList()
    }

    fun getSearchFields(): List<SearchField>? {
        return searchFields?.toList()
    }

    /**
     * Writes the shape that the JsonObject constructor reads back: token, has_next and the nested
     * params object.
     */
    fun toJson(): JsonElement = JsonObject().apply {
        addProperty("token", token)
        addProperty("has_next", hasNext)
        add("params", params.toJsonObject())
    }

    /**
     * Logs a warning and hands the listener a null list with a "Query in progress." exception.
     */
    private object QueryInProgressNotifier : (ChannelListCallback) -> Unit {
        override fun invoke(handler: ChannelListCallback) {
            val e = SendbirdException("Query in progress.", 800170)
            Logger.warn(e.message)
            handler.onChannelsReceived(null, e)
        }
    }

    /**
     * Reports an empty list and a null error, meaning no further channels.
     */
    private object EmptyResultNotifier : (ChannelListCallback) -> Unit {
        override fun invoke(handler: ChannelListCallback) {
            handler.onChannelsReceived(emptyList(), null)
        }
    }

    enum class MemberFilterType(val value: String) {
        ALL("all"),
        MEMBERS_EXACTLY_IN("members_exactly_in"),
        MEMBERS_NICKNAME_CONTAINS("members_nickname_contains"),
        MEMBERS_INCLUDE_IN("members_include_in");

        companion object {
            /**
             * Match is case-insensitive; null or an unknown value falls back to ALL. For example,
             * "MEMBERS_INCLUDE_IN" gives MEMBERS_INCLUDE_IN and "other" gives ALL.
             */
            fun fromValue(value: String?) = values().find { it.value.equals(value, ignoreCase = true) } ?: ALL
        }
    }

    companion object {
        /**
         * Restores a query with the config of ChatClient.getChatMainChecked(false) rather than a
         * context passed in, and writes it through toJson.
         */
        private val jsonConverter = object : Deserializer<GroupChannelListQuery>() {
            override fun fromJson(jsonObject: JsonObject): GroupChannelListQuery {
                return GroupChannelListQuery(ChatClient.getChatMainChecked(false).config, jsonObject)
            }

            override fun toJson(instance: GroupChannelListQuery): JsonObject {
                return instance.toJson().asJsonObject
            }
        }
    }
}

/**
 * Reads [key] as [T]. Primitives are converted with [fromPrimitive]; a value that can't be read as [T] is logged and gives null.
 */
private inline fun <reified T> JsonObject.getOrNull(key: String, fromPrimitive: (JsonPrimitive) -> T): T? {
    // A missing key gives null without logging, while a present JsonNull also gives null.
    if (!has(key)) return null
    return try {
        when (val element = get(key)) {
            is JsonPrimitive -> try {
                fromPrimitive(element)
            } catch (e: Exception) {
                Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                null
            }
            is JsonObject, is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        // Because T is reified, the cast of an object or array is checked at runtime. Asking for a
        // String where an object is stored throws here, gets logged, and gives null.
        Logger.debug(e)
        null
    }
}
