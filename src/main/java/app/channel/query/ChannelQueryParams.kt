package app.channel.query

import app.common.util.Either
import user.User

/**
 * The parameters of a new group channel, as channel/request's create requests read them: the members and operators
 * (by id or as users) and the channel's flags and fields, each left out of the request while null.
 */
class ChannelQueryParams(
    var users: Either<List<String>, List<User>>? = null,
    var operatorUsers: Either<List<String>, List<User>>? = null,
    var isSuper: Boolean? = null,
    var isBroadcast: Boolean? = null,
    var isExclusive: Boolean? = null,
    var isPublic: Boolean? = null,
    var isEphemeral: Boolean? = null,
    var isDistinct: Boolean? = null,
    var isDiscoverable: Boolean? = null,
    var channelUrl: String? = null,
    var name: String? = null,
    var data: String? = null,
    var customType: String? = null,
    var accessCode: String? = null,
    var strict: Boolean? = null,
    var messageSurvivalSeconds: Int? = null,
)
