/*
 * Turns a ChannelOrder into the SQL ORDER BY fragment used by channel queries. It pairs a column
 * name with the order's own sort direction, and any order not listed falls back to sorting by last
 * message time.
 */
package app.broadcast

import chat.member.state.ChannelOrder

internal object ChannelOrderSql {

    fun toOrderByClause(order: ChannelOrder): String {
        return buildOrderByClause(order)
    }

    private fun buildOrderByClause(order: ChannelOrder): String {
        // The direction enum's name is added as it stands, so the fragment is valid SQL only if
        // that name is a SQL sort keyword.
        val direction = order.channelSortOrder

        return when (order) {
            ChannelOrder.LATEST_LAST_MESSAGE -> {
                "last_message_ts ${direction.name}"
            }
            ChannelOrder.CHRONOLOGICAL -> {
                "created_at ${direction.name}"
            }
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> {
                "channel_name ${direction.name}"
            }

            else -> {
                "last_message_ts ${direction.name}"
            }
        }
    }
}
