/*
 * Runs a Room Callable from a suspend function on a suitable thread. Both methods run it inline
 * when the current thread is already in a transaction on an open database. Otherwise they use the
 * dispatcher of an enclosing TransactionElement, or else Room's transaction or query dispatcher.
 * execute also links coroutine cancellation to a CancellationSignal, while executeWithoutSignal
 * relies on withContext alone.
 */
package app.room.coroutines

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.queryDispatcher
import androidx.room.transactionDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

public class CoroutinesRoom {
    public companion object {
        @JvmStatic
        public suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal,
            callable: Callable<R>
        ): R {
            // Already inside a transaction on an open database: run on the current thread
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            // A dispatcher from an enclosing transaction takes precedence
            val context = coroutineContext[TransactionElement]?.transactionDispatcher
                ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher
            // The work runs in GlobalScope, so it is not a child of the caller.
            // invokeOnCancellation below is the only link that stops it when the caller is
            // cancelled.
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(context) {
                    try {
                        val result = callable.call()
                        continuation.resume(result)
                    } catch (exception: Throwable) {
                        // Any failure of the callable, including a query error, reaches the
                        // suspended caller as a thrown exception.
                        continuation.resumeWithException(exception)
                    }
                }
                // Cancelling the caller cancels the query and its job
                continuation.invokeOnCancellation {
                    cancellationSignal.cancel()
                    job.cancel()
                }
            }
        }

        @JvmStatic
        public suspend fun <R> executeWithoutSignal(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            val context = coroutineContext[TransactionElement]?.transactionDispatcher
                ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher
            // withContext suspends until the call returns. Cancellation is only noticed around it,
            // because the blocking callable has no signal that could stop it mid-query.
            return withContext(context) {
                callable.call()
            }
        }
    }
}
