package app.channel.query

/** @suppress */
data class ApplicationUserListQueryParams @JvmOverloads constructor(
    val userIdsFilter: List<String>? = null,
    val nicknameStartsWithFilter: String? = null,
    val metaDataFilter: Pair<String, List<String>>? = null,
    var limit: Int = 20,
)
