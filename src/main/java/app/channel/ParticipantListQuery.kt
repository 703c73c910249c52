/*
 * Pages through a channel's participants, one page per loadNext call, and reports each page or
 * error to a UserQueryCallback through ClientUtils.deliver. loadNext first rejects an empty
 * channel URL, a request already running, or a list with no more pages. Otherwise it sends a
 * ParticipantListRequest with the stored token and limit. handleResponse turns the reply into User
 * objects, stores the returned "next" token and clears the loading flag. Calls must come one after
 * another, because a call made while a request runs gets an error instead of a page.
 */
package app.channel

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException as ChatException
import exception.InvalidArgumentException
import app.listener.UserQueryCallback
import app.channel.query.ListQueryParams
import request.ParticipantListRequest
import user.User
import app.common.util.ClientUtils
import app.common.util.Response

class ParticipantListQuery(
    private val context: ChatConfig,
    params: ListQueryParams
) {
    private var loading = false
    /**
     * Empty on the first request, which asks for the first page; after a reply, an empty or
     * missing "next" value marks the end of the list.
     */
    private var nextToken = ""
    private val limit = params.limit
    private val channelUrl = params.channelUrl

    var hasNext = true
        private set

    @Synchronized
    fun loadNext(handler: UserQueryCallback?) {
        if (channelUrl.isEmpty()) {
            ClientUtils.deliver(handler) {
                it.onUsersListed(
                    null,
                    InvalidArgumentException("channelUrl shouldn't be empty.")
                )
            }
            return
        }
        // Rejects overlapping calls so that two requests cannot both read and then overwrite
        // nextToken.
        if (loading) {
            ClientUtils.deliver(handler) {
                it.onUsersListed(
                    null,
                    ChatException(
                        "Query in progress.",
                        800170
                    )
                )
            }
            return
        }
        // Once the list is exhausted, further calls get an empty list with no error, and no
        // request is sent.
        if (!hasNext) {
            ClientUtils.deliver(handler) {
                it.onUsersListed(emptyList(), null)
            }
            return
        }
        // Set before sending; only handleResponse clears it, on either Success or Failure.
        loading = true
        context.requestQueue.sendAsync(
            ParticipantListRequest(channelUrl, nextToken, limit)
        ) { response ->
            handleResponse(handler, response)
        }
    }


    private fun handleResponse(
        handler: UserQueryCallback?,
        response: Response<JsonObject?>
    ) {
        if (response is Response.Success) {
            val next = response.value?.findString("next")
            nextToken = next ?: ""
            // For example, a reply without "next" sets nextToken to "" and hasNext to false, so
            // the following loadNext returns an empty list.
            if (nextToken.length == 0) {
                hasNext = false
            }

            var participantList: JsonArray?
            val data = response.value
            if (data != null) {
                participantList = data.findElement<JsonArray?>("participants")

                if (participantList == null) {
                    participantList = JsonArray()
                }
            } else {
                participantList = JsonArray()
            }

            val participantJsonList: MutableList<JsonObject?> =
                ArrayList<JsonObject?>()

            // Elements that are not JSON objects are skipped, and a missing "participants" array
            // yields an empty page.
            for (item in participantList) {
                val participantJson = item.findElement<JsonObject?>()
                if (participantJson != null) {
                    participantJsonList.add(participantJson)
                }
            }

            val userList = ArrayList<User>(participantJsonList.size)
            for (participantJson in participantJsonList) {
                userList.add(User(context, participantJson!!))
            }


            // Cleared before delivery, so a loadNext made from inside the callback is not rejected
            // as already in progress.
            loading = false
            ClientUtils.deliver(handler) {
                it.onUsersListed(userList, null)
            }
        }
        if (response is Response.Failure) {
            loading = false
            ClientUtils.deliver(handler) {
                it.onUsersListed(null, response.exception)
            }
        }
    }
}
