/*
 * Shared zero-length continuation array, so callers need not allocate one.
 */
package app.concurrent

import kotlin.coroutines.Continuation

@kotlin.jvm.JvmField
internal val EMPTY_CONTINUATIONS: Array<Continuation<kotlin.Unit>?> = arrayOfNulls<Continuation<kotlin.Unit>>(0)
