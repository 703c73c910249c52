package schema

/**
 * The columns the cache DAOs read back.
 */
object ChannelTableProjection {
    /**
     * Every column (null): the channel and message readers take serialized_data and, for a
     * channel row, its synced_range columns.
     */
    fun columns(): Array<String>? = null

    fun pollColumns(): Array<String> = arrayOf("poll_id", "title", "created_at", "updated_at", "deleted", "serialized_data")
}
