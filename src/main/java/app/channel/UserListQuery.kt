/*
 * Pages through the application's users: each load call sends a UserListRequest built from the
 * stored filters and the current page token, then turns the JSON reply into User objects passed to
 * the handler on the main thread. A loading flag keeps one request in flight at a time. It is set
 * before sending and cleared when the reply is handled. The token from each successful reply is
 * kept for the next call, and once a reply has no usable token, later calls report an empty list
 * without sending anything.
 */
package app.channel

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import com.sendbird.android.exception.SendbirdException
import app.listener.UserQueryCallback
import chat.logger.Logger
import app.channel.query.ApplicationUserListQueryParams
import request.UserListRequest
import user.User
import app.common.util.ClientUtils
import app.common.util.Response

class UserListQuery(
    private val context: ChatConfig,
    params: ApplicationUserListQueryParams
) {

    // if true, it is loading
    private var loading = false

    // if false, no further page to load
    private var canLoadMore = true

    /**
     * Page token sent with each request; empty for the first page, then replaced by the "next"
     * value of each successful reply.
     */
    private var nextToken: String = ""
    private val filter: String?
    private val limit: Int
    private val userIds: List<String>?
    private val filterPair: Pair<String, List<String>>?

    init {
        limit = params.limit
        filter = params.nicknameStartsWithFilter
        // The id list is copied with toList, so changing the params' collection later does not
        // change what this query sends.
        userIds = params.userIdsFilter?.toList()
        filterPair = params.metaDataFilter?.copy()
    }

    /**
     * Turns false only after a successful reply without a non-empty token; failures leave it as it
     * was.
     */
    fun canLoadMore(): Boolean {
        return canLoadMore
    }

    /**
     * Synchronized makes the checks of loading and canLoadMore and the setting of loading one step
     * for concurrent callers.
     */
    @Synchronized
    fun load(handler: UserQueryCallback?) {
        // A call made while a request is outstanding gets a null list and an exception, and
        // changes no state.
        if (loading) {
            ClientUtils.runOnMain(handler) {
                it.onUsersListed(
                    null, SendbirdException(
                        "Query in progress.",
                        800170
                    )
                )
            }
            return
        }

        // After the last page the handler gets an empty list and no error, not null.
        if (!canLoadMore) {
            ClientUtils.runOnMain(handler) {
                it.onUsersListed(emptyList(), null)
            }
            return
        }

        // Set before sending so a call made before the reply arrives takes the in-progress branch
        // above.
        loading = true
        val request = UserListRequest(nextToken, limit, userIds, filterPair, filter)
        context.requestQueue.sendAsync(request) { response ->
            when (response) {
                is Response.Success -> {
                    // A null body is treated below as having neither a token nor users.
                    val result: JsonObject? = response.getOrNull()

                    // a missing or unreadable "next" token means there is no further page
                    nextToken = if (result != null) {
                        // Example: {"next":"abc"} yields token "abc"; {"next":null} is a JsonNull,
                        // which is not a JsonPrimitive, so it reaches the else branch and becomes
                        // ""; no "next" key also gives "".
                        val next: String? = if (result.has("next")) {
                            try {
                                when (result["next"]) {
                                    is JsonPrimitive -> {
                                        val value = result["next"]
                                        try {
                                            value.asString
                                        } catch (e: Exception) {
                                            if (value !is JsonNull) {
                                                Logger.error(
                                                    "Json parse expected : " + String::class.java.simpleName +
                                                        ", actual: " + value
                                                )
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject -> result["next"] as String
                                    is JsonArray -> result["next"] as String
                                    else -> null
                                }
                            } catch (e: Exception) {
                                // Any exception while reading the token is logged at debug level
                                // and counts as no token, which ends paging.
                                Logger.debug(e)
                                null
                            }
                        } else {
                            null
                        }
                        next ?: ""
                    } else {
                        ""
                    }
                    // An explicit empty string, as in {"next":""}, also stops further loads.
                    if (nextToken.isEmpty()) {
                        canLoadMore = false
                    }

                    // Starts as an empty array so a missing or unreadable "users" field still
                    // gives the handler an empty, non-null list.
                    var userArray = JsonArray()
                    if (result != null) {
                        val parsed: JsonArray? = if (result.has("users")) {
                            try {
                                when (result["users"]) {
                                    is JsonPrimitive -> {
                                        val value = result["users"]
                                        try {
                                            value.asJsonArray
                                        } catch (e: Exception) {
                                            if (value !is JsonNull) {
                                                Logger.error(
                                                    "Json parse expected : " + JsonArray::class.java.simpleName +
                                                        ", actual: " + value
                                                )
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject -> result["users"] as JsonArray
                                    is JsonArray -> result["users"] as JsonArray
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.debug(e)
                                null
                            }
                        } else {
                            null
                        }
                        if (parsed != null) {
                            userArray = parsed
                        }
                    }

                    // entries that are not json objects are skipped
                    val users = ArrayList<JsonObject>()
                    for (element in userArray) {
                        val user: JsonObject? = try {
                            element.asJsonObject
                        } catch (e: Exception) {
                            // JsonNull entries are dropped silently; other non-object entries are
                            // logged as errors before being dropped.
                            if (element !is JsonNull) {
                                Logger.error(
                                    "Json parse expected : " + JsonObject::class.java.simpleName +
                                        ", actual: " + element
                                )
                            }
                            null
                        }
                        if (user == null) {
                            continue
                        }
                        users.add(user)
                    }

                    // store users created from json.
                    val result2 = ArrayList<User>(users.size)

                    // creates User objs
                    for (item in users) {
                        // Every User is built with this query's context.
                        result2.add(User(context, item))
                    }

                    // Cleared only after all users are built, so a new load cannot start while
                    // this reply is still being processed.
                    loading = false

                    ClientUtils.runOnMain(handler) {
                        it.onUsersListed(result2, null)
                    }
                }
                is Response.Failure -> {
                    // nextToken and canLoadMore are left unchanged, so a later load asks for the
                    // same page again.
                    loading = false
                    ClientUtils.runOnMain(handler) {
                        it.onUsersListed(null, response.exception)
                    }
                }
            }
        }
    }
}
