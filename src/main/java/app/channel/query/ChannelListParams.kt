package app.channel.query

import app.common.util.putAnyValue
import channel.SuperChannelFilter
import chat.member.state.ChannelOrder
import chat.member.state.GroupChannelListQuery.MemberFilterType
import chat.member.state.HiddenChannelFilter
import chat.member.state.MemberStateFilter2
import chat.member.state.PublicChannelFilter
import chat.member.state.QueryType
import chat.member.state.SearchField
import chat.member.state.UnreadChannelFilter
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject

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
    var myMemberStateFilter: MemberStateFilter2 = MemberStateFilter2.ALL,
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
        memberStateFilter: MemberStateFilter2 = this.myMemberStateFilter,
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
        putAnyValue(json, "meta_data_order_key", metaDataOrderKeyFilter)
        json.addProperty("filter_mode", filterMode.value)
        json.addProperty("query_type", queryType.value)
        putAnyValue(json, "filter", filters)
        putAnyValue(json, "search_query", searchQuery)
        putAnyValue(json, "search_fields", searchFields?.map { it.value })
        // This key is fed only by customTypeStartsWithFilter. customTypeStartsWith reaches the
        // JSON only as metadata_key in the branches at the end.
        putAnyValue(json, "custom_type_starts_with", customTypeStartsWithFilter)

        json.addProperty("member_state", this.myMemberStateFilter.value)
        putAnyValue(json, "channel_urls", channelUrlsFilter)
        putAnyValue(json, "name_contains", channelNameContainsFilter)
        putAnyValue(json, "custom_types", customTypesFilter)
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
            putAnyValue(json, "metadata_values", metadataValues)
        } else if (customTypeStartsWith != null && metadataValueStartsWith?.isNotEmpty() == true) {
            json.addProperty("metadata_value_startswith", metadataValueStartsWith)
            json.addProperty("metadata_key", customTypeStartsWith)
        }

        return json
    }
}
