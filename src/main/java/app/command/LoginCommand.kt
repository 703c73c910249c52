/*
 * Builds the login payload from a nullable token and the expiring-session flag, which is encoded
 * as 1 or 0 rather than as a boolean.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

class LoginCommand(
    val token: String?,
    val expiringSession: Boolean
) : Command(CommandType.LOGIN) {
    override fun getPayload(): JsonObject {
        return JsonObject().apply {
            addProperty("token", token)
            addProperty("expiring_session", if (expiringSession) 1 else 0)
        }
    }
}
