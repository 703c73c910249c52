/*
 * Describes a network request: only token is required, and every other property has a default an
 * implementer may override.
 */
package chat

import app.net.RequestProfile
import user.User

interface Request {
    val token: String

    /**
     * The defaults are retryable, encrypted, timed-out and persistent all true, no channel, empty
     * params2, and RequestProfile.DEFAULT options.
     */
    val isRetryable: Boolean
        get() = true

    val channel: User?
        get() = null

    val isEncrypted: Boolean
        get() = true

    val params2: Map<String, String>
        get() = mapOf()
    val isTimedOut: Boolean
        get() = true

    val isPersistent: Boolean
        get() = true

    val options: RequestProfile
        get() = RequestProfile.DEFAULT
}
