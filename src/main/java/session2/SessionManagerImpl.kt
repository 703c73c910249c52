/*
 * Holds the current session key in memory and persists it per user through the configured session
 * store, reacting to session commands and to expired or revoked sessions. Incoming events arrive
 * at onEvent2, which sends session commands to handleCommand and expiration or revocation errors
 * to the refresh or revoke paths. A SessionCreate command builds a SessionRefresher whose
 * callbacks lead back into updateSession, the listener or revokeSession. Request code calls
 * shouldRetry, which may block on a refresh before allowing a retry. A refresh can only be
 * requested after a SessionCreate, because requestSessionRefresh throws 800502 while no refresher
 * exists.
 */
package session2

import app.chat2.ChatConfig
import app.command.LoginResponse
import app.command.SessionExpiredError
import app.common.util.ClientUtils
import app.connection.DisconnectReason
import app.event.EventListener
import app.exception.SessionRevokedException
import command.FlushCommand
import command.OtherCommand
import command.SessionCommand
import command.SessionCreate
import command.SessionErrorEvent
import command.SessionRevoke
import command.UserSessionEvent
import chat.Command
import chat.Request
import chat.logger.Logger
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Future
import session2.SessionRefresher.RefreshResult

internal class SessionManagerImpl(private val context: ChatConfig) : SessionManager, EventListener {
    internal lateinit var config: RequestSender

    private var sessionRefresher: SessionRefresher? = null

    /**
     * Readable from outside, but written only inside this class by SessionCreate, updateSession
     * and clearSession.
     */
    override var sessionKey: String? = null
        private set(value) {
            field = value
        }

    internal var listener: SessionHandler? = null

    /** True while the connection is in its connected state (ConnectionStateManager keeps the flag). */
    override val isConnected: Boolean get() = context.connecting.get()

    private val storage: SessionStore = context.storage

    /**
     * Leaves the refresher alone, so the revoke paths destroy it before calling this.
     */
    private fun clearSession() {
        this.sessionKey = null
        storage.clear()
    }

    private fun handleCommand(command: SessionCommand) {
        when (command) {
            is SessionCreate -> {
                // Restores the key stored for this user, then destroys any previous refresher so
                // that only one stays active.
                this.sessionKey = storage.loadSession(command.userId)
                sessionRefresher?.destroy()
                sessionRefresher = SessionRefresher(
                    context,
                    command.authToken,
                    onSessionRefreshed = {
                        onSessionRefreshed(it)
                    },
                    onSessionRevoked = {
                        onSessionRevoked()
                    },
                    onSessionError = {
                        onSessionError(it)
                    }
                )
            }

            is FlushCommand -> {
                // A command without a session key returns from handleCommand early and keeps the
                // current key.
                updateSession(
                    command.sessionInfo.sessionKey ?: return,
                    command.sessionInfo.user.userId
                )
            }

            is UserSessionEvent -> {
                updateSession(
                    command.sessionInfo.sessionKey ?: return,
                    command.sessionInfo.user.userId
                )
            }

            is SessionRevoke -> {
                // Clears state like revokeSession but does not notify the listener; only the
                // SESSION_TOKEN_REVOKED reason tells the user store, on the main thread.
                sessionRefresher?.destroy()
                sessionRefresher = null
                clearSession()

                when (command.reason) {
                    DisconnectReason.SESSION_TOKEN_REVOKED -> {
                        ClientUtils.runOnMain(context.userStore) {
                            it.onSessionExpired()
                        }
                    }
                    else -> {
                    }
                }
            }

            is SessionErrorEvent -> {
                // Events without an exception are dropped, and only session errors reach the user
                // store.
                val exception = command.exception ?: return
                if (exception.isSessionError) {
                    ClientUtils.runOnMain(context.userStore) {
                        it.onSessionError(exception)
                    }
                }
            }

            is OtherCommand -> {
                // nop
            }
        }
    }

    private fun onSessionError(e: SendbirdException) {
        listener?.onSessionError(e)
    }

    private fun onSessionRefreshed(sessionKey: String) {
        // No user id is passed, so the new key is saved under the current session's user.
        updateSession(sessionKey)
        listener?.onSessionRefreshed()
    }

    private fun onSessionRevoked() {
        revokeSession()
    }

    /**
     * Returns true only when an encrypted, retryable request failed with an expired session and
     * the blocking refresh finished without being declined. A revoked session clears state and
     * throws, and every other case returns false.
     */
    override fun shouldRetry(apiRequest: Request, e: SendbirdException): Boolean {
        if (!apiRequest.isEncrypted) {
            return false
        }

        Logger.dev("apiException : $e")

        if (!apiRequest.isRetryable) {
            return false
        }

        if (e.isSessionExpired) {
            Logger.dev("session expiration error: ${e.code}")
            // Any exception thrown while waiting propagates out of shouldRetry instead of
            // returning false.
            awaitSessionRefresh(e, System.currentTimeMillis())
            Logger.infof("refresh handled")
            return true
        } else if (e.isRevoked) {
            revokeSession()
            throw SessionRevokedException(
                "Revoked when trying to refresh from ApiRequest failure.",
                e
            ).apply {
                Logger.warn(this.message.orEmpty())
            }
        }
        return false
    }

    /**
     * Asks the session refresher to update the session key; rethrows the exception if it is not a session expiration.
     */
    internal fun requestSessionRefresh(exception: SendbirdException, requestTs: Long): Future<RefreshResult?>? {
        // The field is copied into a local, so the null check and the later call use the same
        // refresher.
        val sessionRefresher = this.sessionRefresher
            ?: throw SendbirdException("Session refresh requires connection.", 800502).apply {
                Logger.dev("sessionRefresher is null.")
            }
        // This check comes after the refresher check, so a missing refresher reports 800502 even
        // for errors that are not expirations.
        if (!exception.isSessionExpired) {
            throw exception
        }
        return sessionRefresher.updateSessionKey(exception.code, requestTs)
    }

    /**
     * Requests a session refresh and blocks the current thread until its result is available.
     */
    internal fun awaitSessionRefresh(exception: SendbirdException, requestTs: Long) {
        val future = requestSessionRefresh(exception, requestTs)
        Logger.dev("future : $future")
        // A null future means there is nothing to wait for, so the original error is rethrown.
        if (future == null) {
            throw exception
        }
        val result = try {
            future.get()
        } catch (e: Exception) {
            // rethrow with errorCode 800502 if exception occurs.

            throw SendbirdException(e, 800502)
        }
        Logger.dev("refresh result : $result")
        // Only DECLINED is treated as a failure; any other result, including null, returns
        // normally.
        when (result) {
            RefreshResult.DECLINED -> {
                throw SendbirdException(
                    "Session refresh had been declined.",
                    800502
                )
            }
            else -> {
            }
        }
    }

    override fun onEvent2(command: Command, completionHandler: () -> Unit) {
        Logger.dev("onEvent(command: $command)")

        if (command is SessionCommand) {
            handleCommand(command)
        } else if (command is SessionExpiredError) {
            command.reasonCode.let { code ->
                try {
                    when (code) {
                        // Reason code 400310 revokes the session instead of trying a refresh.
                        400310 -> {
                            revokeSession()
                        }

                        else -> {
                            if (SendbirdException.isExpirationCode(code)) {
                                // The returned future is discarded and never waited on, unlike the
                                // login-failure branch below.
                                requestSessionRefresh(
                                    SendbirdException("The connection will expire soon.", code),
                                    System.currentTimeMillis()
                                )
                            }
                        }
                    }
                } catch (e: SendbirdException) {
                    // Errors from requesting the refresh, such as a missing refresher, are only
                    // logged.
                    Logger.error(e)
                }
            }
        } else if (command is LoginResponse.Failure) {
            if (command.exception.isSessionExpired) {
                try {
                    // This blocks the event thread until the refresh finishes or fails.
                    awaitSessionRefresh(command.exception, System.currentTimeMillis())
                } catch (e: SendbirdException) {
                    // a failed refresh is ignored here
                }
            } else if (command.exception.isRevoked) {
                revokeSession()
            }
        }

        // Runs after every branch; the early returns inside handleCommand leave only that method,
        // so the handler is still called.
        completionHandler()
    }

    /**
     * Called from the refresher's revoke callback, from shouldRetry, from reason code 400310 and
     * from a revoked login. The listener is notified only after state has been cleared.
     */
    internal fun revokeSession() {
        Logger.dev("revokeSessionFromUser")
        sessionRefresher?.destroy()
        sessionRefresher = null
        clearSession()
        listener?.onSessionRevoked()
    }

    internal fun updateSession(newSessionKey: String, userId: String? = null): Boolean {
        // If the key equals the current one, for example "k1" replacing "k1", the method returns
        // false and nothing is written.
        if (newSessionKey == this.sessionKey) {
            return false
        }

        this.sessionKey = newSessionKey
        // When neither the argument nor the current session gives a user id, storage is cleared,
        // while the new key still stays in memory.
        val resolvedUserId = userId ?: context.session?.userId
        if (resolvedUserId != null) {
            storage.saveSession(resolvedUserId, newSessionKey)
        } else {
            storage.clear()
        }
        return true
    }
}
