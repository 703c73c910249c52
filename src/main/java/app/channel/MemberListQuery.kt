/*
 * Pages through a channel's member list. Each next call sends a MemberListRequest through the
 * config's request queue, passing the token saved from the previous response, and turns each JSON
 * object in the response's "members" array into a User. An empty or absent "next" token clears
 * hasMore, after which next returns an empty list without sending a request. The loading flag
 * rejects overlapping calls until the response handler clears it. Two private helpers read typed
 * values out of the JSON.
 */
package app.channel

import channel.ChannelType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import com.sendbird.android.exception.SendbirdException as ChatException
import app.listener.UserQueryCallback
import java.math.BigDecimal
import java.math.BigInteger
import chat.logger.Logger
import app.chat2.ChatConfig
import app.channel.query.QueryParams
import request.MemberListRequest
import user.User
import app.common.util.Response
import util.invokeHandler

class MemberListQuery(private val context: ChatConfig, params: QueryParams) {

    private val limit = params.limit

    private val channelUrl = params.channelUrl

    private val openStatus = params.openStatus

    /**
     * Set in next and cleared in handleResponse on both success and failure; while it is true,
     * another next call gets an error instead of sending a second request.
     */
    private var loading = false

    var hasMore = true
        private set
    /**
     * Starts empty and is replaced from each successful response's "next" field.
     */
    private var nextToken: String = ""

    /**
     * Synchronized so that two threads cannot both see loading as false and send duplicate
     * requests.
     */
    @Synchronized
    fun next(handler: UserQueryCallback?) {
        if (loading) {
            invokeHandler(handler) { it.onResult(null, ChatException("Query in progress.", 800170)) }
            return
        }
        loading = true
        if (!hasMore) {
            loading = false
            invokeHandler(handler) { it.onResult(emptyList(), null) }
            return
        }
        val request = MemberListRequest(
            openStatus == ChannelType.OPEN,
            channelUrl,
            nextToken,
            limit
        )
        // Returns before the reply arrives; the callback routes the reply through handleResponse,
        // which resets loading.
        context.requestQueue.send(request) { response -> handleResponse(handler, response) }
    }

    private fun handleResponse(handler: UserQueryCallback?, response: Response<JsonObject>) {
        if (response is Response.Success) {
            val response = response.value
            // A missing or non-string "next" becomes "", which ends paging below.
            nextToken = response?.getAs<String>("next") ?: ""
            if (nextToken.isEmpty()) {
                hasMore = false
            }
            // Non-object entries are dropped, and a missing array yields no users; for example,
            // [obj, 5, obj] gives two users.
            val members = (response.getAs<JsonArray>("members")
                ?.mapNotNull { it.asTypeOrNull<JsonObject>() }
                ?: emptyList())
                .map { User(context, it) }
            loading = false
            invokeHandler(handler) { it.onResult(members, null) }
        } else if (response is Response.Failure) {
            loading = false
            // Leaves nextToken and hasMore unchanged, so the next call requests the same page
            // again.
            invokeHandler(handler) { it.onResult(null, response.exception) }
        }
    }
}

// Reads the value under the key as T; primitives are converted, objects and arrays are cast.
private inline fun <reified T> JsonObject.getAs(key: String): T? {
    if (!has(key)) return null
    return try {
        // A JSON null value falls to the else branch. A failed object or array cast throws, is
        // logged at debug level and gives null.
        when (get(key)) {
            is JsonPrimitive -> this[key].asTypeOrNull<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.debug(e)
        null
    }
}

/**
 * Uses the Gson accessor matching T, and returns null for any unsupported T. For example, the
 * string "abc" read as Int throws inside asInt, and the caught exception yields null.
 */
private inline fun <reified T> JsonElement.asTypeOrNull(): T? =
    try {
        when (T::class) {
            Byte::class -> asByte as T
            Short::class -> asShort as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Float::class -> asFloat as T
            Double::class -> asDouble as T
            BigDecimal::class -> asBigDecimal as T
            BigInteger::class -> asBigInteger as T
            Char::class -> asCharacter as T
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            JsonObject::class -> asJsonObject as T
            JsonPrimitive::class -> asJsonPrimitive as T
            JsonArray::class -> asJsonArray as T
            JsonNull::class -> asJsonNull as T
            JsonElement::class -> this as T
            else -> null
        }
    } catch (e: Exception) {
        // A JsonNull element returns null without being logged.
        if (this !is JsonNull) {
            Logger.error("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
