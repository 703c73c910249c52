package app.channel.query

import chat.logger.Logger
import chat.member.state.ChannelOrder
import chat.member.state.GroupChannelListQuery
import chat.member.state.HiddenChannelFilter
import chat.member.state.MemberStateFilter
import chat.member.state.PublicChannelFilter
import chat.member.state.QueryType
import chat.member.state.SearchField
import chat.member.state.UnreadChannelFilter
import channel.SuperChannelFilter
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

class ChannelListParams {

    private var order: ChannelOrder?
    private var includeMetadata: Boolean
    private var includeFrozen: Boolean
    private var includeEmpty: Boolean
    private var superChannelFilter: SuperChannelFilter?
    private var publicChannelFilter: PublicChannelFilter?
    private var memberState: MemberStateFilter
    private var metaDataOrderKey: String?
    private var limit: Int
    private var channelUrls: List<String>?
    private var metadataValueStartsWith: String? = null
    private var filters: List<String>? = null
    private var queryType: QueryType? = null
    private var searchQuery: String? = null
    private var metadataKey: String? = null
    private var metadataValues: List<String>? = null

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

            channelListParams.setFilterMode(filterMode)
            channelListParams.setFilters(filters)
            channelListParams.queryType = queryType
            channelListParams.searchQuery = searchQuery
            channelListParams.searchFields = searchFields
            channelListParams.metadataKey = appliedMetadataKey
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
