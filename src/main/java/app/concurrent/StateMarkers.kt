/*
 * Three named Symbol sentinels for the null, uninitialized and done states.
 */
package app.concurrent

import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NULL_MARKER = Symbol("NULL")

@JvmField
internal val UNINITIALIZED_MARKER = Symbol("UNINITIALIZED")

@JvmField
internal val DONE_MARKER = Symbol("DONE")
