/*
 * Runs session-key refreshes as jobs on the authenticator executor and reports each outcome
 * through the constructor callbacks. updateSessionKey submits a SessionRefreshJob, which records
 * the triggering error code, asks the SessionHandler for a new access token if needed, then gets a
 * new session key through a LOGI command on the live connection or through an API request, in at
 * most three passes. The job and the helpers share expirationCode, retryCount, refreshTimestamp
 * and accessToken. On success, markRefreshed resets the first three, so later jobs whose requests
 * predate the refresh return ALREADY_REFRESHED. onComplete then turns the result or error into
 * onSessionRevoked, onSessionError or the handler's onSessionCleared.
 */
package session2

import api.RefreshSessionKeyRequest
import app.chat2.ChatConfig
import app.command.LoginCommand
import app.command.LoginResponse
import app.common.util.ChatExecutors
import app.common.util.ChatException
import app.common.util.ExecutableTask
import app.common.util.Response
import app.common.util.TaskExecutor
import app.common.util.TimeoutLock
import app.common.util.runOnMain
import app.listener.SessionHandler
import app.listener.SessionTokenRequester
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import exception.InvalidUserException
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class SessionRefresher(
    private val context: ChatConfig,
    authToken: String?,
    private val onSessionRefreshed: (String) -> Unit,
    private val onSessionRevoked: () -> Unit,
    private val onSessionError: (SendbirdException) -> Unit
) {
    /**
     * Sent with both LOGI and API refreshes and replaced by any token the handler supplies during
     * a job; null or empty makes the job treat the user as a guest and go straight to key refresh.
     */
    var accessToken: String? = authToken
    private val authenticator = TaskExecutor(ChatExecutors.createExecutor())
    /**
     * Error code that started the current refresh; UNKNOWN means none is pending, KEY_EXPIRED
     * selects a key refresh and TOKEN_EXPIRED selects fetching a token first.
     */
    private val expirationCode = AtomicInteger(UNKNOWN)

    /**
     * Wall-clock time of the last successful refresh; it stays 0 until one succeeds, so before
     * that no job with a non-negative requestTs returns ALREADY_REFRESHED.
     */
    private val refreshTimestamp = AtomicLong(0)
    private val retryCount = AtomicInteger()

    private val sessionHandler: SessionHandler?
        get() = context.userStore

    /**
     * Returns null and schedules nothing when no SessionHandler is set; otherwise the Future
     * yields the job's RefreshResult. requestTs is compared with refreshTimestamp to skip
     * refreshes that already happened.
     */
    @Synchronized
    fun updateSessionKey(code: Int, requestTs: Long): Future<RefreshResult?>? {
        Logger.dev("updating session key. sessionHandler : $sessionHandler")
        if (sessionHandler == null) {
            return null
        }
        return authenticator.submit(SessionRefreshJob(code, requestTs))
    }

    fun destroy() {
        Logger.dev("destroy authentication")
        authenticator.cancelAll(true)
    }

    override fun toString(): String {
        return "SessionRefresher(accessToken='$accessToken')"
    }

    private fun setExpirationCode(code: Int) {
        Logger.dev("setExpirationCode : $code")
        expirationCode.set(code)
    }

    /**
     * Both refresh paths call this only on success; setting the code back to UNKNOWN makes
     * isExpired false, so a success on the last pass does not trip the max-retry check.
     */
    private fun markRefreshed() {
        retryCount.set(0)
        refreshTimestamp.set(System.currentTimeMillis())
        setExpirationCode(UNKNOWN)

        Logger.infof("refreshed on : ${refreshTimestamp.get()}")
    }

    private fun isExpired() = SendbirdException.isExpiredCode(expirationCode.get())
    private fun isKeyExpired() = expirationCode.get() == KEY_EXPIRED

    private fun isTokenExpired() = expirationCode.get() == TOKEN_EXPIRED

    /**
     * A LOGI error that is neither an expiration nor fatal, such as a timeout, falls back to the
     * API; expiration and fatal errors are rethrown so the job loop can switch to a token fetch or
     * stop.
     */
    private fun refreshKey(): String {
        val connected = context.connecting.get()
        Logger.dev("connected : $connected")

        return if (connected) {
            try {
                refreshKeyByLogi()
            } catch (e: SendbirdException) {
                if (e.isExpirationError || e.isFatal) {
                    throw e
                }
                Logger.dev("refreshed by LOGI exception : ${Logger.traceString(e)}")
                refreshKeyByApi()
            }
        } else {
            refreshKeyByApi()
        }
    }

    /**
     * Blocks on a TimeoutLock until onLogiResponse releases it or the clock's timeout passes. A
     * failed queue response releases the lock but leaves the reference null, which ends in "Didn't
     * receive any response".
     */
    private fun refreshKeyByLogi(): String {
        val command = LoginCommand(accessToken, sessionHandler != null)
        Logger.dev("logiCommand : $command")

        val logiResponse = AtomicReference<Any?>()
        val lock = TimeoutLock(context.clock.timeoutSeconds(), TimeUnit.SECONDS)

        context.requestQueue.sendCommand(true, command) { response ->
            onLogiResponse(logiResponse, lock, response)
        }

        try {
            lock.await()
        } catch (te: ChatException) {
            throw SendbirdException("Timed out on receiving new session key.", 800502)
        } catch (e: InterruptedException) {
            throw SendbirdException("Interrupted on receiving new session key.", 800502)
        }

        val response = logiResponse.get()
        Logger.dev("logiResponse : $response")
        if (response !is LoginResponse) {
            throw SendbirdException("Didn't receive any response on session key.", 800502)
        }

        return when (response) {
            is LoginResponse.Success -> {
                val newKey = response.newKey
                    ?: throw SendbirdException("Failed to receive new key.", 800502)
                Logger.infof("session key refreshed")
                markRefreshed()
                newKey
            }
            is LoginResponse.Failure -> {
                val e = response.exception
                Logger.dev("received error in LOGI response. $e")
                throw e
            }
        }
    }

    /**
     * Blocks on the request future. InvalidUserException, when no session user is set, and any
     * other non-Sendbird exception are wrapped with code 800502. A success without a readable
     * string "key" ends in "Failed to receive new key."
     */
    private fun refreshKeyByApi(): String {
        try {
            Logger.dev("refreshing by api")
            val currentUser = context.session
                ?: throw InvalidUserException("currentUser is not set when trying to refresh the session.")

            val request = RefreshSessionKeyRequest(
                context.appId, accessToken, this.sessionHandler, currentUser
            )
            val response = context.requestQueue.sendRequest(request).get()
            if (response is Response.Success) {
                Logger.dev("refresh sessionKey by API succeeded")
                Logger.internal("refresh sessionKey by API succeeded")
                val payload = response.value
                var newKey: String? = null
                if (payload.has("key")) {
                    // only a primitive "key" can be read as a string; objects and arrays fail the cast
                    try {
                        val keyElem = payload.get("key")
                        if (keyElem is JsonPrimitive) {
                            val element = payload.get("key")
                            newKey = try {
                                element.asString as String
                            } catch (ex: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        } else if (keyElem is JsonObject) {
                            newKey = payload.get("key") as String
                        } else if (keyElem is JsonArray) {
                            newKey = payload.get("key") as String
                        }
                    } catch (ex: Exception) {
                        Logger.debug(ex)
                    }
                }

                if (newKey != null) {
                    Logger.infof("session key refreshed")
                    markRefreshed()
                    return newKey
                }
            } else if (response is Response.Failure) {
                Logger.dev("refresh sessionKey by API failed : $response")
                throw response.exception
            }
        } catch (e: Exception) {
            // SendbirdExceptions, including the one thrown from a Response.Failure, pass through
            // unchanged so their codes are kept.
            throw e as? SendbirdException ?: SendbirdException(e.message, 800502)
        }

        throw SendbirdException("Failed to receive new key.", 800502)
    }

    /**
     * ALREADY_REFRESHED when the failing request predates the last refresh, DECLINED when no
     * handler is set or the app returns a null token, REFRESHED when the loop finishes without
     * throwing.
     */
    enum class RefreshResult {
        ALREADY_REFRESHED, REFRESHED, DECLINED
    }

    /**
     * Calls onSessionTokenRequired through runOnMain and blocks the job thread for up to 10
     * seconds. onFail releases the lock without setting fetched, which gives 800500. onSuccess
     * with null returns null, which the job treats as a decline. A timeout maps to 800500 and any
     * other wait error to 800502.
     */
    private fun fetchTokenFromHandler(sessionHandler: SessionHandler): String? {
        Logger.dev("sessionHandler : $sessionHandler")
        val lock =
            TimeoutLock(10L, TimeUnit.SECONDS)
        val fetched = AtomicBoolean()
        val newToken = AtomicReference<String?>()
        runOnMain(sessionHandler) {
            Logger.dev("request for new token")
            it.onSessionTokenRequired(object : SessionTokenRequester {
                override fun onSuccess(accessToken: String?) {
                    fetched.set(true)
                    newToken.set(accessToken)
                    lock.release()
                }

                override fun onFail() {
                    lock.release()
                }
            })
        }
        try {
            Logger.dev("waiting for new token")
            lock.await()
        } catch (te: ChatException) {
            throw SendbirdException("Timeout on getting new token.", 800500)
        } catch (e: Exception) {
            throw SendbirdException("Interrupted on getting new token.", 800502)
        }
        Logger.dev("fetch token success : ${fetched.get()}")
        Logger.internal("token received : ${newToken.get() != null}")
        if (!fetched.get()) {
            throw SendbirdException("Failed to get access token.", 800500)
        }
        return newToken.get()
    }

    private inner class SessionRefreshJob(private val errorCode: Int, private val requestTs: Long) : ExecutableTask<RefreshResult>() {

        override fun call(): RefreshResult {
            Logger.infof("update job start. sessionHandler : $sessionHandler")
            // The handler is read again because it may have been removed after the job was queued.
            val sessionHandler = sessionHandler ?: return RefreshResult.DECLINED

            Logger.dev("expired : ${isExpired()}")
            // Example: a request sent at 1000 that failed after a refresh recorded at 1500 is
            // answered without refreshing again.
            if (requestTs < refreshTimestamp.get()) {
                Logger.dev("already refreshed.")
                return RefreshResult.ALREADY_REFRESHED
            }

            setExpirationCode(errorCode)
            // A guest has no token to renew, so KEY_EXPIRED replaces even a TOKEN_EXPIRED code.
            if (accessToken.isNullOrEmpty()) {
                Logger.dev("guest login.")
                setExpirationCode(KEY_EXPIRED)
            }

            retryCount.set(0)
            // fetched records whether this job already took a token from the handler.
            // getAndIncrement allows passes at counts 0, 1 and 2 and leaves the count at 4 when
            // the loop runs out. An error that is neither an expiration nor fatal simply starts
            // the next pass.
            val fetched = AtomicBoolean()
            // loop retries if required
            while (retryCount.getAndIncrement() < RETRY_MAX_COUNT) {
                Logger.dev("retryCount : ${retryCount.get()},  tokenExpired : ${isTokenExpired()}, keyExpired : ${isKeyExpired()}")
                // The token fetch and the key refresh can run in the same pass because the code is
                // switched to KEY_EXPIRED right after the fetch.
                if (isTokenExpired()) {
                    val token = fetchTokenFromHandler(sessionHandler)
                    // Notifies the SessionHandler that the session has ended when the client declines to provide a token
                        ?: run { Logger.infof("App declined to refresh the session"); return RefreshResult.DECLINED }
                    fetched.set(true)
                    accessToken = token
                    // update expirationCode as if key-expired.
                    setExpirationCode(KEY_EXPIRED)
                    Logger.infof("token refresh done")
                }
                if (isKeyExpired()) {
                    try {
                        val newKey = refreshKey()
                        Logger.dev("refresh done")
                        onSessionRefreshed(newKey)
                        break
                    } catch (e: SendbirdException) {
                        Logger.dev(e)
                        if (e.isExpirationError) {
                            // Example: a key refresh rejected with TOKEN_EXPIRED makes the next
                            // pass fetch a token. If a token fetched in this job is rejected that
                            // way, the job fails instead of asking the app again.
                            setExpirationCode(e.code)
                            if (fetched.get() && isTokenExpired()) {
                                // token error passed from client
                                throw SendbirdException("Invalid token passed on from SessionHandler.onSessionTokenRequired().", 800502)
                            }
                            continue
                        }
                        if (e.isFatal) {
                            throw e
                        }
                    }
                }
            }
            // A success resets both the count and the code, so this fires only when the passes are
            // used up while an expiration code is still set.
            if (retryCount.get() >= RETRY_MAX_COUNT && isExpired()) {
                throw SendbirdException("Max retry for updating session key has exceeded.", 800502)
            }

            return RefreshResult.REFRESHED
        }

        /**
         * Does nothing if the handler has gone. A fatal error revokes the session and any other
         * error goes to onSessionError. ALREADY_REFRESHED reports nothing.
         */
        override fun onComplete(result: RefreshResult?, e: SendbirdException?) {
            val sessionHandler = sessionHandler ?: return

            Logger.infof("updateSessionKey result : $result, sessionHandler : $sessionHandler, error : $e")

            if (e != null) {
                Logger.dev("exception thrown from the refresh job")
                if (e.isFatal) {
                    onSessionRevoked()
                } else {
                    onSessionError(e)
                }
                return
            }

            when (result) {
                RefreshResult.REFRESHED  -> sessionHandler.onSessionCleared()
                RefreshResult.DECLINED -> onSessionRevoked()
                else -> {}
            }
        }
    }

    companion object {
        private const val UNKNOWN = 0
        private const val RETRY_MAX_COUNT = 3
        private const val KEY_EXPIRED = 400309
        private const val TOKEN_EXPIRED = 400302

        /**
         * Only a Success value is stored. Releasing on every response makes a failed response end
         * the wait at once instead of at the timeout.
         */
        private fun onLogiResponse(
            logiResponseRef: AtomicReference<Any?>,  lock: TimeoutLock, response: Response<*>) {
            if (response is Response.Success) {
                logiResponseRef.set(response.value)
            }
            lock.release()
        }
    }
}
