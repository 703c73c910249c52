/*
 * Splits comma-separated camera parameter values, returning those of the first key present or an
 * empty list.
 */
package app.camera

import android.hardware.Camera

internal fun Camera.Parameters.getFirstValueList(keys: List<String>): List<String> {
    return keys.firstNotNullOfOrNull { key ->
        splitValues(key)
    } ?: emptyList()
}

private fun Camera.Parameters.splitValues(key: String): List<String>? {
    return get(key)?.split(",".toRegex())
}
