/*
 * Tells whether the executor is neither shut down nor terminated, logging both flags.
 */
package messagesync

import chat.logger.Logger
import java.util.concurrent.ExecutorService

internal fun ExecutorService.isActive(): Boolean {
    Logger.debug("isEnabled $this: shutdown=$isShutdown, terminated=$isTerminated")
    return !isShutdown && !isTerminated
}
