/*
 * Immutable-by-default options for a member list query: ordering, operator, muted, state and
 * nickname-prefix filters, and a page size.
 */
package app.channel.query

import app.channel.MemberListOrder
import app.channel.MutedFilter
import app.channel.OperatorFilter
import chat.member.state.MemberStateFilter

/**
 * The order, operator and state filters are fixed; the muted filter, nickname prefix and limit
 * (default 20) stay mutable.
 */
data class MemberListQueryParams @JvmOverloads constructor(
    val order: MemberListOrder = MemberListOrder.MEMBER_NICKNAME_ALPHABETICAL,
    val operatorFilter: OperatorFilter = OperatorFilter.ALL,
    var mutedMemberFilter: MutedFilter = MutedFilter.ALL,
    val memberStateFilter: MemberStateFilter = MemberStateFilter.ALL,
    var nicknameStartsWithFilter: String? = null,

    var limit: Int = 20,
)
