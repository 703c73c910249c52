/*
 * Stores ten integer settings by id, with a bit mask recording which ids were set. Getters return
 * defaults for unset ids, and merge copies only the values that were set.
 */
package app.http2

/** HTTP2 connection settings. */
class Settings {
    /** Bit set of the setting ids that hold a value. */
    private var valueSet: Int = 0
    private val values = IntArray(COUNT)

    operator fun get(id: Int): Int {
        return values[id]
    }

    fun getHeaderTableSize(): Int {
        return if (valueSet and 0x2 != 0) values[1] else -1
    }

    /**
     * Frame size defaults to 0x4000 (16384) until bit 5 is set, and set(5, 32768) makes it return
     * 32768.
     */
    fun getMaxFrameSize(): Int {
        return if (valueSet and 0x20 != 0) values[5] else 0x4000
    }

    fun getMaxConcurrentStreams(): Int {
        return if (valueSet and 0x10 != 0) values[4] else Integer.MAX_VALUE
    }

    fun getInitialWindowSize(defaultValue: Int): Int {
        return if (valueSet and 0x80 != 0) values[7] else defaultValue
    }

    fun isSet(id: Int): Boolean {
        return valueSet and (1 shl id) != 0
    }

    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (other.isSet(i)) set(i, other[i])
        }
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 to 9 are silently ignored, yet the receiver is still returned for
        // chaining.
        if (id in values.indices) {
            valueSet = valueSet or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun size(): Int {
        return Integer.bitCount(valueSet)
    }

    companion object {
        /** Total number of settings. The ID of last setting is 9. */
        private const val COUNT: Int = 10
    }
}
