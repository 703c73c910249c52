/*
 * Combines any number of values into one Int, starting at 17 and folding in each value as result *
 * 31 + its hash, with null counting as 0.
 */
package app.common.util

object HashUtils {
    @JvmStatic
    fun hash(vararg values: Any?): Int {
        var result = 17
        values.forEach {
            // For example, hash(1, null) gives 17*31+1 = 528, then 528*31+0 = 16368; larger inputs
            // overflow and wrap silently.
            result = result * 31 + (if (it != null) hashValue(it) else 0)
        }
        return result
    }

    /**
     * Small integral types hash to their own value, and Long and Double fold 64 bits into 32 by
     * xoring the two halves.
     */
    private fun hashValue(value: Any): Int {
        return when (value) {
            is Int, is Short, is Byte -> (value as Number).toInt()
            is Char -> value.code
            is Boolean -> if (value) 1231 else 1237 // from Boolean.hashCode
            is Float -> value.toRawBits()
            is Long -> hashLong(value)
            is Double -> hashDouble(value)
            else -> value.hashCode()
        }
    }

    private fun hashLong(value: Long): Int {
        return (value xor (value ushr 32)).toInt() // from Long.hashCode
    }

    private fun hashDouble(value: Double): Int {
        return hashLong(java.lang.Double.doubleToRawLongBits(value)) // follows Double.hashCode
    }
}
