/*
 * Tags a channel callback with the event source that caused it, using the source name as its id.
 */
package app.collection

class GroupChannelContext(
    val source: CollectionEventSource,
) : Identifiable {
    override fun getId(): String = source.name

    override fun toString(): String {
        return "GroupChannelContext{" +
                "source=" + source +
                '}'
    }
}
