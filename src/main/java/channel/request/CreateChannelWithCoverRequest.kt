/*
 * Builds a multipart body for creating a group channel with an uploaded cover image instead of a
 * cover URL. Fields are collected as strings in a map. User ids are gathered and deduplicated in
 * the same way as in the JSON variant. Optional booleans and numbers are converted with toString
 * and added through putIfNotNull. The cover file is attached under the part name cover_file.
 */
package channel.request

import api.ApiEndpoint
import app.channel.query.ChannelQueryParams
import app.common.util.ListUtils
import app.common.util.buildMultipartBody
import app.common.util.joinEncoded
import app.common.util.putIfNotNull
import app.common.util.resolveList
import chat.ThrowingRequest
import exception.RequestException
import okhttp3.RequestBody
import user.User
import java.io.File
import java.util.HashMap

internal class CreateChannelWithCoverRequest(
    private val params: ChannelQueryParams,
    private val coverFile: File,
    private val currentUser: User?,
) : ThrowingRequest {
    private val channelUrl = ApiEndpoint.GROUPCHANNELS.publicUrl()

    override val token: String get() = channelUrl

    override val channel: User? get() = currentUser

    @get:Throws(RequestException::class)
    override val body: RequestBody get() {
        val bodyParams = HashMap<String, String>()
        val userIds = ListUtils.appendCurrentUserId(
            params.users.resolveList { it.userId }
        ).distinct()
        val operatorUserIds = params.operatorUsers.resolveList(null) { it.userId }?.distinct()

        // If joinEncoded returns null, the ids are joined with plain commas and no encoding. For
        // example, the ids a and b become "a,b".
        bodyParams["user_ids"] = userIds.joinEncoded() ?: userIds.joinToString(",")
        // A null operator list gives a null value here through the safe call, as does a null
        // result from joinEncoded.
        bodyParams.putIfNotNull("operator_ids", operatorUserIds?.joinEncoded())
        bodyParams.putIfNotNull("is_super", params.isSuper?.toString())
        bodyParams.putIfNotNull("is_broadcast", params.isBroadcast?.toString())
        bodyParams.putIfNotNull("is_exclusive", params.isExclusive?.toString())
        bodyParams.putIfNotNull("is_public", params.isPublic?.toString())
        bodyParams.putIfNotNull("is_ephemeral", params.isEphemeral?.toString())
        bodyParams.putIfNotNull("is_distinct", params.isDistinct?.toString())
        bodyParams.putIfNotNull("is_discoverable", params.isDiscoverable?.toString())
        bodyParams.putIfNotNull("channel_url", params.channelUrl)
        bodyParams.putIfNotNull("name", params.name)
        bodyParams.putIfNotNull("data", params.data)
        bodyParams.putIfNotNull("custom_type", params.customType)
        bodyParams.putIfNotNull("access_code", params.accessCode)
        bodyParams.putIfNotNull("strict", params.strict?.toString())
        bodyParams.putIfNotNull("message_survival_seconds", params.messageSurvivalSeconds?.toString())
        // The !! turns a null result from buildMultipartBody into a NullPointerException at the
        // moment body is read.
        return coverFile.buildMultipartBody(bodyParams, "cover_file")!!
    }
}
