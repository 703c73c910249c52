/*
 * Duplicates the params, then swaps in a fresh default payload filter.
 */
package app.channel.query

import filter.MessagePayloadFilter

fun MessageListParams.copyWithDefaultPayloadFilter(): MessageListParams {
    return this.duplicate().apply {
        messagePayloadFilter = MessagePayloadFilter.createDefault()
    }
}
