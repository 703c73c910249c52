package app.broadcast

import app.channel.query.GroupChannelChangeLogsParams
import app.chat.ChatClient
import app.common.util.Either
import app.common.util.Response
import app.request.ChangeLogsRequest
import channel.ChannelType
import channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.shadow.com.google.gson.JsonObject

/** A page of the current user's group channel change logs: changed channels, deleted URLs, more to come, the next token, or the error. */
internal typealias ChannelChangeLogsResult = (List<GroupChannel>?, List<String>?, Boolean, String?, SendbirdException?) -> Unit

/** The change logs since [ts] (ChangeLogFetcher's first page). */
internal fun ChatClient.fetchMessagesById(ts: Long, params: GroupChannelChangeLogsParams, handler: ChannelChangeLogsResult) =
    fetchChannelChangeLogs(Either.Right(ts), params, handler)

/** The change logs after [token] (ChangeLogFetcher's next pages). */
internal fun ChatClient.fetchMessagesByToken(token: String?, params: GroupChannelChangeLogsParams, handler: ChannelChangeLogsResult) =
    fetchChannelChangeLogs(Either.Left(token), params, handler)

/**
 * Asks the server (ChangeLogsRequest) and reads its answer: the changed channels ("updated", built
 * through the channel manager), the deleted channel URLs ("deleted"), "has_more" and "next".
 */
private fun ChatClient.fetchChannelChangeLogs(tokenOrTimestamp: Either<String?, Long>, params: GroupChannelChangeLogsParams, handler: ChannelChangeLogsResult) {
    val main = getMain()
    val request = ChangeLogsRequest(tokenOrTimestamp, params, main.config.session)
    main.config.requestQueue.sendRequestAsync(request) { response ->
        when (response) {
            is Response.Success -> {
                val obj = response.value
                val channels = obj.getAsJsonArray("updated")?.mapNotNull { element ->
                    (element as? JsonObject)?.let { main.channelManager.createChannelFromJson<GroupChannel>(ChannelType.GROUP, it, false) }
                }.orEmpty()
                val deleted = obj.getAsJsonArray("deleted")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }.orEmpty()
                val hasMore = obj.get("has_more")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
                val next = obj.get("next")?.takeIf { it.isJsonPrimitive }?.asString
                handler(channels, deleted, hasMore, next, null)
            }
            is Response.Failure -> handler(null, null, false, null, response.exception)
        }
    }
}
