package app.chat

/**
 * Represents ascending or descending sort order.
 */
enum class SortOrder {
    /**
     * ascending order
     */
    ASC,

    /**
     * descending order
     */
    DESC
}
