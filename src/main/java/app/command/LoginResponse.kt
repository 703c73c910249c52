package app.command

import app.chat.Preferences
import app.chat2.ChatConfig
import app.connection.ServerConfig
import chat.CommandType
import com.sendbird.android.exception.SendbirdException
import user.User

/**
 * The server's answer to the login command (LOGI): the logged-in user and the session key, or an
 * error ("error": true with "code" and "message").
 */
sealed class LoginResponse(payload: String) : BaseError(CommandType.LOGIN, payload) {

    fun commandName(): String = command.command

    class Success(context: ChatConfig, payload: String) : LoginResponse(payload) {
        /** The logged-in user. */
        val session: User = User(context, payloadJson)
        val user: User get() = session

        /** The session key that authorises the API requests ("key"). */
        val sessionKey: String? = payloadJson.get("key")?.takeIf { it.isJsonPrimitive }?.asString
        val newKey: String? get() = sessionKey

        val serverConfig: ServerConfig = ServerConfig()
        val preferences: Preferences = Preferences(payloadJson)
    }

    class Failure(payload: String) : LoginResponse(payload) {
        val exception: SendbirdException = SendbirdException(
            payloadJson.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: "Login failed.",
            payloadJson.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        )
    }

    object Factory {
        fun create(context: ChatConfig, payload: String): LoginResponse {
            val failure = Failure(payload)
            val isError = failure.payloadJson.get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
            return if (isError) failure else Success(context, payload)
        }
    }

    companion object {
        val factory: Factory get() = Factory
    }
}
