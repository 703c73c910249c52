/*
 * Gathers the values for a connect request URL: the primary constructor takes them ready-made,
 * while the secondary one derives each from a ChatConfig, URL-encoding the text fields.
 */
package app.connection2

import app.chat2.ChatConfig
import app.common.util.Either
import app.common.util.UrlUtils

/**
 * tokenOrKey holds either the encoded user id with an optional encoded token, or a session key
 * alone.
 */
data class ConnectRequestUrlParams(
    val osVersion: String,
    val sdkVersion: String,
    val appId: String,
    val appVersion: String?,
    val extensionUserAgent: String?,
    val additionalData: String?,
    val tokenOrKey: Either<Pair<String, String?>, String>,
    val active: Int,
    val expiringSession: Int?,
    val includePollDetails: Int?,
    val useLocalCache: Int?) {
    /**
     * A session key is used only when both the config's session and sessionKey are non-null, and a
     * null encoded user id becomes an empty string. Optional flags are 1 when set and null
     * otherwise, while active is always 1 or 0.
     */
    constructor(userId: String,
                authToken: String?,
                context: ChatConfig,
                sessionKey: String?)
            : this(
        osVersion = context.osVersion,
        sdkVersion = context.sdkVersion,
        appId = context.appId,
        appVersion = context.cachedUserId?.let(UrlUtils::urlEncode)?.takeUnless { it.isBlank() },
        extensionUserAgent = UrlUtils.urlEncode(context.userAgent),
        additionalData = UrlUtils.urlEncode(buildFeatureKeys()),
        // A session key is used once a session exists, otherwise the user id and auth token
        tokenOrKey = if (context.session != null && sessionKey != null) Either.Right(sessionKey)
        else Either.Left((UrlUtils.urlEncode(userId) ?: "") to authToken?.let(UrlUtils::urlEncode)),
        active = if (context.isActive) 1 else 0,
        expiringSession = if (context.channelManager != null) 1 else null,
        includePollDetails = if (context.clock.isEnabled()) 1 else null,
        useLocalCache = if (context.isLocalCacheEnabled) 1 else null
    )

    companion object {
        // Builds a fixed, comma-joined list of four feature keys, which the constructor
        // URL-encodes into additionalData.
        private fun buildFeatureKeys(): String {
            return listOf(
                "premium_feature_list",
                "file_upload_size_limit",
                "application_attributes",
                "emoji_hash"
            ).joinToString(",")
        }
    }
}
