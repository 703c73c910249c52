/*
 * Resolves two alternative settings in which only one may take effect, and turns an Either of ids
 * or objects into a list of ids.
 */
package app.common.util

import chat.logger.Logger

/**
 * Functions to help resolve differences in data.
 */

internal fun <A : Any?, B : Any?> resolveConflict(originalValA: A?, manualValA: A?, originalValB: B?, manualValB: B?): Pair<A?, B?> {
    return when {
        // When both values were changed, A wins and B is dropped with a warning; for example,
        // original (null, null) and manual ("x", "y") give ("x", null).
        originalValA != manualValA && originalValB != manualValB -> {
            Logger.warn("Ignoring value: $manualValB; overwritten by $manualValA.")
            Pair(manualValA, null)
        }
        originalValA != manualValA -> Pair(manualValA, null)
        originalValB != manualValB -> Pair(null, manualValB)
        else -> {
            // When neither value was changed, the original values are kept, with A preferred, so
            // two set originals give (A, null).
            when {
                originalValA != null && originalValB != null -> {
                    Pair(originalValA as A?, null)
                }
                originalValA != null -> {
                    Pair(originalValA as A?, null)
                }
                originalValB != null -> {
                    Pair(null, originalValB as B?)
                }
                else -> Pair(null, null)
            }
        }
    }
}

internal fun <T> Either<List<String>, List<T>>?.resolveList(
    defValue: List<String>? = emptyList(),
    idSelector: (T) -> String
): List<String>? {
    return when {
        // Right maps each object to its id through idSelector, and Left gives its ids as they are.
        // A null receiver or a null Left value falls back to defValue.
        this is Either.Right -> this.value.map(idSelector)
        this != null -> this.getLeft()
        else -> defValue
    } ?: defValue
}

/** The name under which the engine's params call [resolveConflict]. */
internal object ValueMerger {
    fun <A : Any?, B : Any?> resolveConflict(originalValA: A?, manualValA: A?, originalValB: B?, manualValB: B?): Pair<A?, B?> =
        app.common.util.resolveConflict(originalValA, manualValA, originalValB, manualValB)
}
