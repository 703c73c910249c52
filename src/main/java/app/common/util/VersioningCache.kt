package app.common.util

import java.util.concurrent.TimeUnit

/**
 * Map from key to a versioned entry, guarded by one lock. An entry is either a value or an empty
 * pending marker, and each carries the updatedAt it was written with.
 */
class VersioningCache<Key : Any, Value : Any> {

    companion object {
        /**
         * True only when an entry exists and is strictly older than updatedAt. A missing entry is
         * not stale.
         */
        private fun isStale(previous: DataHolder<*>?, updatedAt: Long): Boolean =
            (previous != null) && previous.updatedAt < updatedAt
    }

    private val delegate: MutableMap<Key, DataHolder<Value>> = LinkedHashMap()

    private val lock: Any = Any()

    /**
     * Runs on the scheduler thread. It removes the key only if it still holds a pending marker, so
     * a value stored in the meantime is kept.
     */
    private fun evictIfEmpty(key: Key) = synchronized(lock) {
        if (delegate[key] is DataHolder.EmptyDataHolder) {
            delegate.remove(key)
        }
    }

    val allValues: Map<Key, Value>
        get() {
            val data = LinkedHashMap<Key, Value>()
            synchronized(lock) {
                for ((key, value) in delegate) {
                    if (value is DataHolder.ValueDataHolder<Value>) {
                        data[key] = value.value
                    }
                }
            }
            return data
        }

    fun peek(key: Key): Value? =
        synchronized(lock) {
            (delegate[key] as? DataHolder.ValueDataHolder<Value>)?.value
        }

    fun latestUpdatedAt(): Long =
        synchronized(lock) {
            // Pending markers count as well. An empty cache gives 0.
            delegate.values.maxOfOrNull { holder -> holder.updatedAt } ?: 0L
        }

    /**
     * Returns true when the stored value changed: a new key, a marker replaced by a value, or a
     * different value. An equal or older version is ignored, e.g. stored at 5 and put at 5 gives
     * false.
     */
    fun putVersioned(key: Key, value: Value, updatedAt: Long): Boolean =
        synchronized(lock) {
            val previous = delegate[key]
            when {
                previous == null -> {
                    delegate[key] = DataHolder.ValueDataHolder(value, updatedAt)
                    value != null
                }
                previous.updatedAt < updatedAt -> {
                    delegate[key] = DataHolder.ValueDataHolder(value, updatedAt)
                    (previous is DataHolder.EmptyDataHolder && value != null) ||
                        (previous is DataHolder.ValueDataHolder && value != previous.value)
                }
                else -> false
            }
        }

    /**
     * Returns the previous values of the keys whose value changed. The nested peek and
     * putVersioned calls take the same lock, which is reentrant.
     */
    fun putAllVersioned(data: Map<Key, Value>, updatedAt: Long): Map<Key, Value> {
        val staleDataMap = LinkedHashMap<Key, Value>()
        val map = data.toMap()
        synchronized(lock) {
            for ((key, value) in map) {
                // Read before the put so that the overwritten value can still be reported.
                val previous = peek(key)

                val isStale = putVersioned(key, value, updatedAt)

                if (isStale && previous != null) {
                    staleDataMap[key] = previous
                }
            }
        }

        return staleDataMap
    }

    /**
     * Returns the cached [Value] for the given [Key] if its updatedAt value is older than the given updatedAt value,
     * otherwise null.
     *
     * If nothing is cached for the given key, or the cached entry is older than the given updatedAt value, the key is
     * marked as pending with an [DataHolder.EmptyDataHolder] carrying the given updatedAt value. A pending marker that
     * is still empty after [expiryMillis] is removed.
     *
     * @param key A key associated with some [Value]
     *
     * @param updatedAt The updatedAt value for the latest internal data that this cache should be associated with
     */
    fun getOrMarkPending(key: Key, updatedAt: Long): Value? = synchronized(lock) {
        val previous = delegate[key]

        val isStale = isStale(previous, updatedAt)

        // A missing or older entry becomes a pending marker, and its eviction is scheduled after
        // expiryMillis.
        if (previous == null || isStale) {
            val marker = DataHolder.EmptyDataHolder<Value>(updatedAt)
            delegate[key] = marker
            executor.schedule(Runnable { synchronized(lock) { if (delegate[key] === marker) evictIfEmpty(key) } }, expiryMillis, TimeUnit.MILLISECONDS)
        }

        // The replaced value is returned only when it was older. A current entry or a missing key
        // gives null.
        if (isStale) {
            (previous as? DataHolder.ValueDataHolder<Value>)?.value
        } else {
            null
        }
    }

    /**
     * Keys are marked under one lock hold, so the batch is not interleaved with other callers. A
     * duplicate key shows up once in the result.
     */
    fun getAllOrMarkPending(keys: Collection<Key>, updatedAt: Long): Map<Key, Value> {
        val keyList = keys.toList()
        val uniqueValues = LinkedHashMap<Key, Value>()
        synchronized(lock) {
            keyList.forEach { key ->
                getOrMarkPending(key, updatedAt)?.let { value ->
                    uniqueValues[key] = value
                }
            }
        }
        return uniqueValues
    }

    override fun toString(): String = "VersioningCache(delegate=$delegate)"

    private sealed class DataHolder<ValueType : Any>(
        val updatedAt: Long
    ) {

        class EmptyDataHolder<ValueType : Any> constructor(updatedAt: Long) : DataHolder<ValueType>(updatedAt)

        class ValueDataHolder<ValueType : Any> constructor(val value: ValueType, updatedAt: Long) : DataHolder<ValueType>(updatedAt) {
            override fun toString(): String = "NonEmptyDataHolder(value=$value, updatedAt=$updatedAt)"
        }

        override fun toString(): String = "DataHolder(updatedAt=$updatedAt)"
    }
}
