/*
 * Pages through a channel's banned users. Each loadBannedUsers call sends one
 * BannedUserListRequest with the stored cursor and limit through the context's request queue.
 * handleResponse then parses the reply, stores the next cursor and hands the users to the callback
 * through wrapMain. The instance state nextCursor, canLoadMore and inProgress links the calls: a
 * call made before the previous reply arrives is rejected with an error. Once a successful reply
 * lacks a usable "next", hasNext turns false and later calls deliver an empty list without sending
 * a request.
 */
package app.channel

import channel.ChannelType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import app.chat2.ChatConfig
import exception.InvalidArgumentException
import com.sendbird.android.exception.SendbirdException
import app.listener.UserListCallback
import chat.logger.Logger
import app.channel.query.BannedUserListQueryParams
import request.BannedUserListRequest
import user.BanState
import user.BannedUser
import app.common.util.Response
import util.wrapMain

/**
 * The limit, channel type and channel URL are read from params once, at construction.
 */
class BannedUserListQuery(
    private val context: ChatConfig,
    params: BannedUserListQueryParams
) {
    /**
     * Starts empty, so the first request carries an empty cursor; each successful reply overwrites
     * it.
     */
    private var nextCursor: String = ""
    /**
     * Set to false only in handleResponse and never set back to true, so an instance cannot
     * restart paging.
     */
    private var canLoadMore: Boolean = true
    private val limit: Int = params.limit
    private val accessType: ChannelType = params.channelType
    /**
     * Set before sending and cleared in both response branches; it is the only guard against
     * overlapping requests.
     */
    private var inProgress: Boolean = false
    private val channelUrl: String = params.channelUrl

    private fun handleResponse(handler: UserListCallback?, response: Response<*>) {
        when (response) {
            is Response.Success<*> -> {
                // A null value gives a null json, which yields an empty cursor and an empty user
                // list.
                val json = response.value as JsonObject?
                nextCursor = if (json != null && json.has("next")) {
                    try {
                        when (val element = json.get("next")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            // objects and arrays fail the cast; the failure is logged by the outer catch
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    } ?: ""
                } else {
                    ""
                }
                // An empty cursor ends paging even if this page returned users.
                if (nextCursor.isEmpty()) {
                    canLoadMore = false
                }

                // A primitive fails asJsonArray and is logged at dev level, and an object fails
                // the cast and is logged by the outer catch; either way the result is null, which
                // is treated below as an empty array.
                val bannedListJson: JsonArray? = if (json != null && json.has("banned_list")) {
                    try {
                        when (val element = json.get("banned_list")) {
                            is JsonPrimitive -> try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as JsonArray
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    }
                } else {
                    null
                }

                // Entries that are not objects are dropped; JsonNull entries are dropped without
                // logging.
                val bannedUserJsonList = (
                    (bannedListJson ?: JsonArray())
                        .mapNotNull { element ->
                            try {
                                element.asJsonObject
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                    )

                // The new flat format is passed whole to BannedUser. Otherwise the legacy format
                // holds the user in a nested "user" object.
                val bannedUserList = bannedUserJsonList.mapNotNull { jsonObj ->
                    if (jsonObj.has("user_id") or jsonObj.has("guest_id")) { // Apply new format
                        BannedUser(context, jsonObj, BanState.BANNED)
                    } else { // Apply old format
                        Logger.dev("parsing banned user legacy format")
                        (
                            if (jsonObj.has("user")) {
                                // If "user" is missing or not an object, return@mapNotNull skips
                                // the entry and no BannedUser is created.
                                try {
                                    when (val element = jsonObj.get("user")) {
                                        is JsonPrimitive -> try {
                                            element.asJsonObject
                                        } catch (e: Exception) {
                                            Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                                            null
                                        }
                                        is JsonObject, is JsonArray -> element as JsonObject
                                        else -> null
                                    }
                                } catch (e: Exception) {
                                    Logger.debug(e)
                                    null
                                }
                            } else {
                                null
                            } ?: return@mapNotNull null
                            ).apply {
                                // Copies the outer entry's description and end_at onto the nested
                                // user object, so BannedUser receives them under the same keys as
                                // in the flat format. This mutates the object inside the parsed
                                // response.
                                this.addProperty(
                                    "description", if (jsonObj.has("description")) {
                                        try {
                                            when (val element = jsonObj.get("description")) {
                                                is JsonPrimitive -> try {
                                                    element.asString
                                                } catch (e: Exception) {
                                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                                    null
                                                }
                                                is JsonObject, is JsonArray -> element as String
                                                else -> null
                                            }
                                        } catch (e: Exception) {
                                            Logger.debug(e)
                                            null
                                        }
                                    } else {
                                        ""
                                    } ?: ""
                                )
                                // A missing or unreadable end_at becomes 0L; for example
                                // {"end_at":"x"} makes asLong throw, which is logged, then falls
                                // back to 0.
                                this.addProperty("end_at", if (jsonObj.has("end_at")) {
                                    try {
                                        when (val element = jsonObj.get("end_at")) {
                                            is JsonPrimitive -> try {
                                                element.asLong
                                            } catch (e: Exception) {
                                                Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $element")
                                                null
                                            }
                                            is JsonObject, is JsonArray -> element as Long
                                            else -> null
                                        }
                                    } catch (e: Exception) {
                                        Logger.debug(e)
                                        null
                                    }
                                } else {
                                    0L
                                } ?: 0L)
                            }
                            .let { BannedUser(context, it, BanState.BANNED) }
                    }
                }
                // Cleared before the callback runs, so the callback can call loadBannedUsers for
                // the next page without being rejected.
                inProgress = false
                handler.wrapMain { it.onUsersReceived(bannedUserList, null) }
            }
            is Response.Failure -> {
                inProgress = false
                // A failure leaves nextCursor and canLoadMore unchanged, so the same page can be
                // requested again.
                handler.wrapMain { it.onUsersReceived(null, response.exception) }
            }
        }
    }

    /**
     * True before the first load and until a successful reply has no cursor.
     */
    fun hasNext() = canLoadMore

    /**
     * Synchronized makes the inProgress check and set atomic against other callers of this method.
     */
    @Synchronized
    fun loadBannedUsers(handler: UserListCallback?) {
        // The checks run in this order: empty URL, then a request in progress, then paging
        // exhausted. None of them changes state.
        if (channelUrl.isEmpty()) {
            handler.wrapMain { it.onUsersReceived(null, InvalidArgumentException("channelUrl shouldn't be empty.")) }
            return
        }

        // An overlapping call is rejected immediately, and the pending request keeps its own
        // handler.
        if (inProgress) {
            handler.wrapMain {
                it.onUsersReceived(null, SendbirdException("Query in progress.", 800170))
            }
            return
        }

        // Exhaustion is reported as an empty list, not as an error.
        if (!canLoadMore) {
            handler.wrapMain { it.onUsersReceived(emptyList(), null) }
            return
        }

        inProgress = true
        // isOpenChannel is true only for ChannelType.OPEN; every other type is sent as not open.
        val requester = BannedUserListRequest(
            isOpenChannel = accessType == ChannelType.OPEN,
            channelUrl = channelUrl,
            nextCursor = nextCursor,
            limit = limit
        )
        // The reply is handled asynchronously, so inProgress stays true until handleResponse runs.
        context.requestQueue.sendAsync(requester) {
            handleResponse(handler, it)
        }
    }
}
