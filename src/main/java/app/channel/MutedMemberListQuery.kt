/*
 * Pages through a channel's muted members. Each loadMutedMembers call checks the URL, an in-flight
 * flag and whether pages remain, then sends one async request carrying the stored next token and
 * the limit. onQueryResponse reads the reply, saves the new token, turns each object in muted_list
 * into a BannedUser with MUTED state, and passes the list or the failure to the callback through
 * runOnMain. The loading and next fields are shared by these two methods, so a call made while a
 * request is pending gets an error. Two JSON helpers read typed values and return null instead of
 * throwing.
 */
package app.channel

import channel.ChannelType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import app.chat2.ChatConfig
import exception.InvalidArgumentException
import com.sendbird.android.exception.SendbirdException
import app.listener.UserListCallback
import chat.logger.Logger
import params.MutedMemberListParams
import request.MutedMemberListRequest
import user.BanState
import user.BannedUser
import app.common.util.Response
import app.common.util.runOnMain
import java.math.BigDecimal
import java.math.BigInteger

internal class MutedMemberListQuery(
    private val context: ChatConfig,
    params: MutedMemberListParams
) {
    /**
     * Starts true so the first call always sends. It turns false once a reply has an empty or
     * missing next token; after that, calls return an empty list without a request.
     */
    var hasNext = true
        private set
    private var loading = false
    /**
     * An empty token asks for the first page.
     */
    private var next = ""
    private val limit: Int = params.limit
    private val channelMode: ChannelType = params.channelMode
    private val channelUrl: String = params.channelUrl

    private fun onQueryResponse(resultHandler: UserListCallback, response: Response) {
        when (response) {
            is Response.Success -> {
                // A null body gives an empty token and an empty list, so paging ends.
                val jsonObject = response.value as JsonObject?
                next = jsonObject?.getNullable<String>("next") ?: ""
                if (next.isEmpty()) hasNext = false
                val json = jsonObject?.getNullable<JsonArray>("muted_list") ?: JsonArray()
                // Entries that are not objects are dropped, so [obj, 5, obj] yields two users.
                val mutedList = json.mapNotNull { it.toTypeOrNull<JsonObject>() }
                    .map { BannedUser(context, it, BanState.MUTED) }
                // Cleared before the callback is queued, so a handler that asks for the next page
                // is not rejected as in progress.
                loading = false
                runOnMain(resultHandler) {
                    it.onUsersReceived(mutedList, null)
                }
            }
            is Response.Failure -> {
                loading = false
                runOnMain(resultHandler) {
                    it.onUsersReceived(null, response.exception)
                }
            }
        }
    }

    @Synchronized
    fun loadMutedMembers(resultHandler: UserListCallback) {
        if (channelUrl.isEmpty()) {
            runOnMain(resultHandler) {
                it.onUsersReceived(null, InvalidArgumentException("channelUrl shouldn't be empty."))
            }
            return
        }
        if (loading) {
            runOnMain(resultHandler) {
                it.onUsersReceived(null, SendbirdException("Query in progress.", 800170))
            }
            return
        }
        if (!hasNext) {
            runOnMain(resultHandler) {
                it.onUsersReceived(emptyList(), null)
            }
            return
        }
        // Set before sending, so a second call made before the reply gets error 800170.
        loading = true
        context.requestQueue.sendRequestAsync(
            MutedMemberListRequest(
                channelMode == ChannelType.OPEN, channelUrl, next, limit
            )
        ) { response ->
            onQueryResponse(resultHandler, response)
        }
    }
}

/**
 * Reads [key] as [T]; primitives are converted, objects and arrays are cast.
 * Returns null when the key is missing or the value can't be read.
 */
private inline fun <reified T> JsonObject.getNullable(key: String): T? {
    if (!has(key)) return null
    return try {
        // A JSON null falls to else and gives null.
        when (this[key]) {
            is JsonPrimitive -> this[key].toTypeOrNull<T>()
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
 * Converts this element to [T], or returns null when it doesn't fit.
 * A mismatch is logged unless the element is a JSON null.
 */
private inline fun <reified T> JsonElement.toTypeOrNull(): T? =
    try {
        // Matches on T's class; any type not listed returns null without logging.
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
        // A JSON null that fails to convert returns null quietly; any other mismatch logs the
        // expected type and the actual value.
        if (this !is JsonNull) {
            Logger.error("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
