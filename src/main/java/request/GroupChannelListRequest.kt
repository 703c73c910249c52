/*
 * Builds the request for one page of the user's group channels. The path comes from the user id,
 * single-valued query parameters from getParams and repeated ones from getMultiParams. Several
 * switches go out on every call, while optional filters appear only when they are set.
 */
package request

import app.common.util.UrlUtils
import channel.SuperChannelFilter
import chat.MultiParamsRequest
import chat.member.state.GroupChannelListQuery.MemberFilterType
import chat.member.state.HiddenChannelFilter
import chat.member.state.PublicChannelFilter
import chat.member.state.QueryType
import chat.member.state.SearchField
import chat.member.state.UnreadChannelFilter
import user.User

/**
 * One page of the user's group channels (GET users/{user_id}/my_group_channels): the page after [pageToken], the
 * order and every filter of the list query as query parameters; the answer holds "channels", "next" and "ts".
 */
internal class GroupChannelListRequest(
    private val pageToken: String,
    private val limit: Int,
    private val includeEmpty: Boolean,
    private val includeFrozen: Boolean,
    private val order: String,
    userId: String,
    private val filterMode: MemberFilterType,
    private val filters: List<String>?,
    private val memberFilterOperator: QueryType,
    private val searchQuery: String?,
    private val searchFields: List<SearchField>?,
    private val customTypeStartsWith: String?,
    private val memberStateFilter: String,
    private val channelUrls: List<String>?,
    private val channelNameContains: String?,
    private val customTypes: List<String>?,
    private val includeMetaData: Boolean,
    private val superChannelFilter: SuperChannelFilter,
    private val publicChannelFilter: PublicChannelFilter,
    private val unreadMessageFilter: UnreadChannelFilter,
    private val hiddenFilter: HiddenChannelFilter,
    private val metadataKey: String?,
    private val metadataValues: List<String>?,
    private val metadataValueStartsWith: String?,
    private val currentUser: User?,
    private val logEnabled: Boolean
) : MultiParamsRequest {
    /**
     * An empty userId falls back to the current user's id, or to an empty id when there is no
     * user, and a null encoding leaves the segment empty. Example: userId "" with current user
     * "u1" gives /v3/users/u1/my_group_channels.
     */
    override val token: String = "/v3/users/" + (UrlUtils.urlEncode(userId.ifEmpty { currentUser?.userId.orEmpty() }) ?: "") +
        "/my_group_channels"

    override val channel: User? get() = currentUser

    override fun getParams(): Map<String, String> = buildMap {
        put("token", pageToken)
        put("limit", limit.toString())
        put("order", order)
        // Members, read receipts and delivery receipts are always requested, whatever the caller
        // set.
        put("show_member", "true")
        put("show_read_receipt", "true")
        put("show_delivery_receipt", "true")
        put("show_empty", includeEmpty.toString())
        put("show_frozen", includeFrozen.toString())
        put("show_metadata", includeMetaData.toString())
        put("member_state_filter", memberStateFilter)
        put("super_mode", superChannelFilter.value)
        put("public_mode", publicChannelFilter.value)
        put("unread_filter", unreadMessageFilter.value)
        put("hidden_mode", hiddenFilter.value)
        // The member filter goes out only when the mode is not ALL and at least one filter is
        // given. The mode's value is the key, the filters are joined by commas, and the operator
        // is added; for example, filters [a, b] give "a,b".
        if (filterMode != MemberFilterType.ALL && !filters.isNullOrEmpty()) {
            put(filterMode.value, filters.joinToString(","))
            put("query_type", memberFilterOperator.value)
        }
        // Null filters are skipped, but an empty string is still sent as an empty value.
        searchQuery?.let { put("search_query", it) }
        // An empty field list is dropped; otherwise the fields' values are joined with commas.
        searchFields?.takeIf { it.isNotEmpty() }?.let { put("search_fields", it.joinToString(",") { f -> f.value }) }
        customTypeStartsWith?.let { put("custom_type_startswith", it) }
        channelNameContains?.let { put("name_contains", it) }
        metadataKey?.let { put("metadata_key", it) }
        metadataValueStartsWith?.let { put("metadata_value_startswith", it) }
    }

    override fun getMultiParams(): Map<String, Collection<String>> = buildMap {
        // List filters are sent as repeated values; null or empty lists are left out.
        channelUrls?.takeIf { it.isNotEmpty() }?.let { put("channel_urls", it) }
        customTypes?.takeIf { it.isNotEmpty() }?.let { put("custom_types", it) }
        metadataValues?.takeIf { it.isNotEmpty() }?.let { put("metadata_values", it) }
    }
}
