package app.common.util

import java.util.concurrent.atomic.AtomicLong

/** A timestamp that a sync moves forward (or back, for the oldest point of a list) as it goes. */
class ChangeLogTs(initial: Long) {
    private val ts = AtomicLong(initial)

    fun get(): Long = ts.get()

    fun set(value: Long) = ts.set(value)

    /** Takes value when it is newer; true when it did. */
    fun update(value: Long): Boolean {
        while (true) {
            val current = ts.get()
            if (value <= current) return false
            if (ts.compareAndSet(current, value)) return true
        }
    }

    fun updateMax(value: Long): Boolean = update(value)

    /** Takes value when it is older; true when it did. */
    fun updateMin(value: Long): Boolean {
        while (true) {
            val current = ts.get()
            if (value >= current) return false
            if (ts.compareAndSet(current, value)) return true
        }
    }
}
