/*
 * Runs a task's call() and reports the outcome through onComplete via ClientUtils.runOnMain,
 * turning any exception into a SendbirdException. Executors must be given the callable property,
 * because only that path triggers onComplete.
 */
package app.common.util

import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Callable

abstract class ExecutableTask<T> : Callable<T> {

    abstract fun onComplete(result: T?, e: SendbirdException?)

    /**
     * Submitting this rather than the task itself is what makes onComplete fire.
     */
    val callable = Callable {
        return@Callable runAndNotify(this)
    }


    companion object {
        private fun <T> runAndNotify(task: ExecutableTask<T>): T? {
            var result: T? = null
            var error: SendbirdException? = null
            try {
                result = task.call()
            } catch (sendbirdError : SendbirdException) {
                error = sendbirdError // Catch if there is an error message thrown from the inner task
            } catch (err: Exception) {
                // Catch other unexpected issues
                error = SendbirdException(err, 800220)
            }
            // On failure, result is still null here.
            ClientUtils.runOnMain(task) { _ ->
                task.onComplete(result, error)
            }

            return result
        }
    }
}
