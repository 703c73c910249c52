package app.collection

/**
 * Enum class for the cache sync mode.
 */
enum class CacheSyncMode {
    /**
     * Only one mode exists, so a when over this enum needs one branch.
     */
    CACHE_AND_REPLACE_BY_API
}
