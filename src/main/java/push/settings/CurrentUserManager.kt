package push.settings

import app.chat2.ChatConfig
import app.command.LoginResponse
import app.event.EventListener
import chat.Command
import command.SessionRevoke
import user.User

/**
 * Keeps the logged-in user of the connection: set from each successful login answer, dropped on
 * logout.
 */
class CurrentUserManager(private val context: ChatConfig) : EventListener {
    val currentUser: User? get() = context.session

    val user: User? get() = currentUser

    /** A dropped connection may be set up again only for a user who has logged in. */
    val canReconnect: Boolean get() = currentUser != null

    /** How often and how soon a dropped connection is tried again. */
    val reconnectPolicy: ReconnectPolicy = ReconnectPolicy()

    fun onLogiSucceeded(command: LoginResponse.Success) {
        context.session = command.user
    }

    override fun onEvent2(command: Command, completionHandler: () -> Unit) {
        if (command is SessionRevoke) context.session = null
        completionHandler()
    }

    /** [maxAttempts] tries (-1: no limit), waiting twice as long after each failure, up to [maxDelayMillis]. */
    class ReconnectPolicy(
        val maxAttempts: Int = -1,
        private val firstDelayMillis: Long = 1_000L,
        private val maxDelayMillis: Long = 30_000L
    ) {
        fun delayFor(retryCount: Int): Long =
            (firstDelayMillis shl retryCount.coerceIn(0, 20)).coerceAtMost(maxDelayMillis)
    }
}
