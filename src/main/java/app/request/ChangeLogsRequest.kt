/*
 * Builds the request that fetches the current user's group channel change logs. The init block
 * fills token with the change-logs endpoint URL, formatted with the user's encoded id, and stores
 * the user in channel. getParams gives the single-valued query parameters, taking either a token
 * or a change_ts timestamp from the Either. getMultiParams adds custom_types as a multi-valued
 * parameter.
 */
package app.request

import api.ApiEndpoint
import chat.MultiParamsRequest
import app.channel.query.GroupChannelChangeLogsParams
import user.User
import app.common.util.Either
import app.common.util.urlEncode

internal class ChangeLogsRequest(
    private val tokenOrTimestamp: Either<String?, Long>,
    private val changeLogsParams: GroupChannelChangeLogsParams,
    currentUser: User?
) : MultiParamsRequest {
    override val token: String
    override val channel: User?

    override fun getParams(): Map<String, String> {
            val parameters: MutableMap<String, String> = HashMap()
            // Left holds a nullable token, and a null token adds no key. Right always adds
            // change_ts as the decimal text of the Long, so 42 becomes "42".
            when (tokenOrTimestamp) {
                is Either.Left -> tokenOrTimestamp.value?.let { parameters["token"] = it }
                is Either.Right -> parameters["change_ts"] = tokenOrTimestamp.value.toString()
            }
            // These three flags are always "true". Only the empty and frozen flags follow
            // changeLogsParams.
            parameters["show_member"] = "true"
            parameters["show_read_receipt"] = "true"
            parameters["show_delivery_receipt"] = "true"
            parameters["show_empty"] = changeLogsParams.includeEmpty.toString()
            parameters["show_frozen"] = changeLogsParams.includeFrozen.toString()
            return parameters
        }

    override fun getMultiParams(): Map<String, Collection<String>> {
            val parameters: MutableMap<String, Collection<String>> = HashMap()
            val customTypes = changeLogsParams.customTypes
            // A null or empty customTypes leaves the map empty, so no custom_types filter is sent.
            if (customTypes != null) {
                if (customTypes.isNotEmpty()) parameters["custom_types"] = customTypes
            }
            return parameters
        }

    init {
        // The user id is encoded before it fills the endpoint's format placeholder.
        val encodedCurrentUserId = currentUser?.userId.urlEncode()
        token = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl().format(*arrayOf(encodedCurrentUserId))
        this.channel = currentUser
    }
}
