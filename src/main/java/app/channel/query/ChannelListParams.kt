package app.channel.query

import app.common.util.putAnyValue
import channel.SuperChannelFilter
import chat.member.state.ChannelOrder
import chat.member.state.GroupChannelListQuery
import chat.member.state.GroupChannelListQuery.MemberFilterType
import chat.member.state.MemberStateFilter
import chat.member.state.HiddenChannelFilter
import chat.member.state.PublicChannelFilter
import chat.member.state.QueryType
import chat.member.state.SearchField
import chat.member.state.UnreadChannelFilter
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

/**
 * The parameters used to retrieve a list of group channels.
 *
 * @property order [ChannelOrder] to retrieve a list of group channels in.
 * @property includeEmpty Determines whether to include empty channels in response or not.
 * @property includeFrozen Determines whether to include frozen channels to the response or not.
 * @property includeMetadata Determines whether to include metadata of group channels in response or not.
 * @property metaDataOrderKeyFilter The metadata key by which the returned group channels are ordered.
 * @property superChannelFilter Determines whether to include super group channels in response or not.
 * @property publicChannelFilter Determines whether to include public group channels in response or not.
 * @property unreadChannelFilter Determines whether to include unread group channels in response or not.
 * @property hiddenChannelFilter Determines whether to include hidden group channels in response or not.
 * @property myMemberStateFilter The current user's member state of group channels to retrieve.
 * @property customTypesFilter If this value is provided, the response includes channels that belongs to the list of specified custom channel types.
 * @property customTypeStartsWithFilter Returns the group channels whose `custom_type` starts with the value of this field.
 * @property channelUrlsFilter Returns the group channels whose `channel_url` matches any of the values of this field.
 * @property channelNameContainsFilter Returns the group channels whose `name` contains the value of this field.
 */
class ChannelListParams @JvmOverloads internal constructor(
    var order: ChannelOrder = ChannelOrder.LATEST_LAST_MESSAGE,
    var includeEmpty: Boolean = false,
    var includeFrozen: Boolean = true,
    var includeMetadata: Boolean = true,
    var superChannelFilter: SuperChannelFilter = SuperChannelFilter.ALL,
    var publicChannelFilter: PublicChannelFilter = PublicChannelFilter.ALL,
    var unreadChannelFilter: UnreadChannelFilter = UnreadChannelFilter.ALL,
    var hiddenChannelFilter: HiddenChannelFilter = HiddenChannelFilter.UNHIDDEN,
    var myMemberStateFilter: MemberStateFilter = MemberStateFilter.ALL,
    var metaDataOrderKeyFilter: String? = null,
    var customTypeStartsWithFilter: String? = null,
    var channelUrlsFilter: List<String>? = null,
    var channelNameContainsFilter: String? = null,
    var customTypesFilter: List<String>? = null,

    /**
     * The number of group channels to be retrieved. The default value is 20.
     */
    var limit: Int = 20
) {
    /**
     * filterMode decides how the entries in filters are read; memberNickname depends on the two
     * staying consistent.
     */
    var filterMode: MemberFilterType = MemberFilterType.ALL
        internal set
    var filters: List<String>? = null
        internal set
    var queryType: QueryType = QueryType.AND
        private set

    // Both read and write go through a copy of the list.
    var searchFields: List<SearchField>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }
    var searchQuery: String? = null
        private set
    var customTypeStartsWith: String? = null
        private set

    /**
     * Prefix that the value stored under the metadata key has to start with.
     */
    var metadataValueStartsWith: String? = null
        private set

    // Both read and write go through a copy of the list.
    var metadataValues: List<String>? = null
        get() = field?.toList()
        private set(value) {
            field = value?.toList()
        }

    /**
     * Returns the nickname specified as the [MemberFilterType.MEMBERS_NICKNAME_CONTAINS] filter, if it exists.
     */
    internal val memberNickname: String?
        get() {
            // Only the first entry of filters is used as the nickname. It is null when filters is
            // null or empty, or when the mode is anything else.
            return if (filterMode == MemberFilterType.MEMBERS_NICKNAME_CONTAINS) {
                filters?.firstOrNull()
            } else {
                null
            }
        }

    /**
     * Only constructor-backed values can be overridden here. List arguments are copied, so the new
     * instance shares no list with this one or with the caller.
     */
    fun copy(
        order: ChannelOrder = this.order,
        includeEmpty: Boolean = this.includeEmpty,
        includeFrozen: Boolean = this.includeFrozen,
        includeMetadata: Boolean = this.includeMetadata,
        superChannelFilter: SuperChannelFilter = this.superChannelFilter,
        publicChannelFilter: PublicChannelFilter = this.publicChannelFilter,
        unreadChannelFilter: UnreadChannelFilter = this.unreadChannelFilter,
        hiddenChannelFilter: HiddenChannelFilter = this.hiddenChannelFilter,
        memberStateFilter: MemberStateFilter = this.myMemberStateFilter,
        metaDataOrderKeyFilter: String? = this.metaDataOrderKeyFilter,
        customTypeStartsWithFilter: String? = this.customTypeStartsWithFilter,
        channelUrlsFilter: List<String>? = this.channelUrlsFilter,
        channelNameContainsFilter: String? = this.channelNameContainsFilter,
        customTypesFilter: List<String>? = this.customTypesFilter,
        limit: Int = this.limit
    ): ChannelListParams {
        // The constructor takes the overridable values in declaration order, so this argument list
        // has to follow any reordering of the constructor parameters.
        val params = ChannelListParams(
            order,
            includeEmpty,
            includeFrozen,
            includeMetadata,
            superChannelFilter,
            publicChannelFilter,
            unreadChannelFilter,
            hiddenChannelFilter,
            memberStateFilter,
            metaDataOrderKeyFilter,
            customTypeStartsWithFilter,
            channelUrlsFilter?.toList(),
            channelNameContainsFilter,
            customTypesFilter?.toList(),
            limit
        )
        // These values have no copy parameter and are always carried over from this instance.
        // Their setters are internal or private, so copying is one of the few ways they reach a
        // new instance.
        params.filterMode = filterMode
        params.filters = filters?.toList()
        params.queryType = queryType
        params.searchQuery = searchQuery
        params.searchFields = searchFields?.toList()
        params.customTypeStartsWith = customTypeStartsWith
        params.metadataValueStartsWith = metadataValueStartsWith
        params.metadataValues = metadataValues?.toList()
        return params
    }

    /**
     * Builds the request body. Enum-like settings are sent as their value, and the remaining
     * fields go through putAnyValue.
     */
    internal fun toJsonObject(): JsonElement {
        val json = JsonObject()

        // limit is sent as given, with no range check in this class.
        json.addProperty(
            "limit", limit
        )

        json.addProperty("include_empty", includeEmpty)
        json.addProperty("include_frozen", includeFrozen)
        json.addProperty("include_metadata", includeMetadata)

        json.addProperty("order", order.value)
        json.putAnyValue("meta_data_order_key", metaDataOrderKeyFilter)
        json.addProperty("filter_mode", filterMode.value)
        json.addProperty("query_type", queryType.value)
        json.putAnyValue("filter", filters)
        json.putAnyValue("search_query", searchQuery)
        json.putAnyValue("search_fields", searchFields?.map { it.value })
        // This key is fed only by customTypeStartsWithFilter. customTypeStartsWith reaches the
        // JSON only as metadata_key in the branches at the end.
        json.putAnyValue("custom_type_starts_with", customTypeStartsWithFilter)

        json.addProperty("member_state", this.myMemberStateFilter.value)
        json.putAnyValue("channel_urls", channelUrlsFilter)
        json.putAnyValue("name_contains", channelNameContainsFilter)
        json.putAnyValue("custom_types", customTypesFilter)
        json.addProperty("super_channel_filter", superChannelFilter.value)
        json.addProperty("public_channel_filter", publicChannelFilter.value)
        json.addProperty("unread_channel_filter", unreadChannelFilter.value)
        json.addProperty("hidden_channel_filter", hiddenChannelFilter.value)

        // When metadataValues holds at least one entry, it wins and metadataValueStartsWith is not
        // sent. An empty list falls through to the prefix branch. Both branches need
        // customTypeStartsWith to be non-null, and it is sent as metadata_key. An empty prefix
        // sends neither key.
        if (customTypeStartsWith != null && !metadataValues.isNullOrEmpty()) {
            json.addProperty("metadata_key", customTypeStartsWith)
            json.putAnyValue("metadata_values", metadataValues)
        } else if (customTypeStartsWith != null && metadataValueStartsWith?.isNotEmpty() == true) {
            json.addProperty("metadata_value_startswith", metadataValueStartsWith)
            json.addProperty("metadata_key", customTypeStartsWith)
        }

        return json
    }

    companion object Companion {
        fun fromJson(obj: JsonObject): ChannelListParams {
            // A missing or unreadable limit falls back to 20, because readAs returns null for
            // both.
            val limit = obj.readAs<Int>("limit") ?: 20

            // Unlike include_empty, the two flags below default to true when absent or unreadable.
            val includeEmpty = obj.readAs<Boolean>("include_empty") ?: false

            val includeFrozen = obj.readAs<Boolean>("include_frozen") ?: true

            val includeMetadata = obj.readAs<Boolean>("include_metadata") ?: true

            val order = ChannelOrder.fromValue(obj.readAs<String>("order"))

            val metaDataOrderKey = obj.readAs<String>("meta_data_order_key")

            val filterMode = GroupChannelListQuery.MemberFilterType.fromValue(obj.readAs<String>("filter_mode"))

            val queryType = QueryType.fromValue(obj.readAs<String>("query_type"))

            // Non-string entries that can't be read as strings are dropped; numbers survive as
            // their text, so [1, "a"] becomes ["1", "a"].
            val filters: List<String>? =
                obj.readAs<JsonArray>("filter")?.mapNotNull { it.asTypeOrNull<String>() }

            val customTypeStartsWith = obj.readAs<String>("custom_type_starts_with")

            val memberState = MemberStateFilter.fromValue(obj.readAs<String>("member_state"))

            val channelUrls: List<String>? =
                obj.readAs<JsonArray>("channel_urls")?.mapNotNull { it.asTypeOrNull<String>() }

            val nameContains = obj.readAs<String>("name_contains")

            val searchQuery = obj.readAs<String>("search_query")

            // Absent means an empty list, not null. Names that SearchField.fromValue rejects are
            // dropped.
            val searchFields: List<SearchField> =
                (obj.readAs<JsonArray>("search_fields")?.mapNotNull { it.asTypeOrNull<String>() } ?: emptyList())
                    .mapNotNull { SearchField.fromValue(it) }

            val customTypes: List<String>? =
                obj.readAs<JsonArray>("custom_types")?.mapNotNull { it.asTypeOrNull<String>() }

            val superChannelFilter = SuperChannelFilter.fromValue(obj.readAs<String>("super_channel_filter"))

            val publicChannelFilter = PublicChannelFilter.fromValue(obj.readAs<String>("public_channel_filter"))

            val unreadChannelFilter = UnreadChannelFilter.fromValue(obj.readAs<String>("unread_channel_filter"))

            val hiddenChannelFilter = HiddenChannelFilter.fromValue(obj.readAs<String>("hidden_channel_filter"))

            val metadataKey = obj.readAs<String>("metadata_key")
            // Kept apart from metadataKey so that a key with neither values nor a prefix is never
            // stored.
            var appliedMetadataKey: String? = null
            var metadataValues: List<String>? = null
            var metadataValueStartsWith: String? = null
            if (metadataKey != null) {
                val values = obj.readAs<JsonArray>("metadata_values")
                    ?.mapNotNull { it.asTypeOrNull<String>() }
                    ?.toList()
                val startsWith = obj.readAs<String>("metadata_value_startswith")
                // The key is only kept together with non-empty values or a non-empty prefix; values win.
                if (!values.isNullOrEmpty()) {
                    metadataValues = values
                    appliedMetadataKey = metadataKey
                } else if (!startsWith.isNullOrEmpty()) {
                    metadataValueStartsWith = startsWith
                    appliedMetadataKey = metadataKey
                }
            }

            // The arguments are positional, so their order has to match the constructor's
            // parameter list exactly.
            val channelListParams = ChannelListParams(
                order,
                includeEmpty,
                includeFrozen,
                includeMetadata,
                superChannelFilter,
                publicChannelFilter,
                unreadChannelFilter,
                hiddenChannelFilter,
                memberState,
                metaDataOrderKey,
                customTypeStartsWith,
                channelUrls,
                nameContains,
                customTypes,
                limit,
            )

            channelListParams.filterMode = filterMode
            channelListParams.filters = filters
            channelListParams.queryType = queryType
            channelListParams.searchQuery = searchQuery
            channelListParams.searchFields = searchFields
            channelListParams.customTypeStartsWith = appliedMetadataKey
            channelListParams.metadataValueStartsWith = metadataValueStartsWith
            channelListParams.metadataValues = metadataValues

            return channelListParams
        }

        // Reads the value under the key; primitives are converted, objects and arrays are cast directly.
        private inline fun <reified T : Any> JsonObject.readAs(key: String): T? {
            // A missing key gives null, and fromJson relies on that null to apply its defaults.
            if (!has(key)) return null

            return try {
                // An explicit JSON null falls to the else branch. A container of the wrong kind
                // fails the reified cast and is caught below.
                when (get(key)) {
                    is JsonPrimitive -> get(key).asTypeOrNull<T>()
                    is JsonObject -> get(key) as T
                    is JsonArray -> get(key) as T
                    else -> null
                }
            } catch (e: Exception) {
                // Failures are logged only at debug level, while conversion failures in
                // asTypeOrNull are logged as warnings.
                Logger.debug(e)
                null
            }
        }

        // Converts the element to the requested type, or null when it can't be converted.
        private inline fun <reified T : Any> JsonElement.asTypeOrNull(): T? {
            return try {
                // Gson converts across kinds where it can, so "12" reads as Int 12. For Boolean,
                // any value other than "true" (ignoring case) reads as false rather than failing.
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
                    // Asking for JsonElement returns the element itself, so this branch never
                    // fails.
                    JsonElement::class -> this as T
                    else -> null
                }
            } catch (e: Exception) {
                // JsonNull cannot be converted to any of these types. It is treated as an expected
                // absence, so it is skipped without a warning.
                if (this !is JsonNull) {
                    Logger.warn("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
                }
                null
            }
        }
    }
}
