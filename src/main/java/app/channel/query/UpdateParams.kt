package app.channel.query

/**
 * What an open channel's update changes: its name, cover image URL, data, custom type and operators; a null
 * field is left as it is.
 */
data class UpdateParams @JvmOverloads constructor(
    var name: String? = null,
    var coverUrl: String? = null,
    var data: String? = null,
    var customType: String? = null,
    var operatorUserIds: List<String>? = null,
)
