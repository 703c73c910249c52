/*
 * Turns an error payload into a SendbirdException by reading its code and message fields from
 * jsonPayload(), which comes from BaseError. Each field is read leniently: a missing key, a value
 * that is not a primitive, a failed conversion or any thrown exception gives null. A null then
 * falls back to 0 for the code and to an empty string for the message. Conversion failures inside
 * the primitive branches are logged as errors, while exceptions caught by the outer handler are
 * logged at debug level. Both properties are declared before the init block, so they are set by
 * the time it builds apiException.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import com.sendbird.android.exception.SendbirdException
import chat.logger.Logger

class ErrorCommand(payload: String) : BaseError(CommandType.ERROR, payload) {
    private val code: Int = jsonPayload()?.let { jsonObject ->
        if (jsonObject.has("code")) {
            try {
                when (jsonObject.get("code")) {
                    is JsonPrimitive -> {
                        val element = jsonObject.get("code")
                        try {
                            // For {"code":"12"}, asInt parses the string and gives 12; for
                            // {"code":"abc"} it throws, the failure is logged and the code ends up
                            // as 0.
                            element.asInt
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.error("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: $element")
                            }
                            null
                        }
                    }
                    // Objects and arrays cannot be read as a code; the failed cast is logged below.
                    is JsonObject, is JsonArray -> jsonObject.get("code") as Int
                    else -> null
                }
            } catch (e: Exception) {
                Logger.debug(e)
                null
            }
        } else {
            null
        }
    } ?: 0
    private val message: String =
        (jsonPayload()?.let { jsonObject ->
            if (jsonObject.has("message")) {
                try {
                    when (jsonObject.get("message")) {
                        is JsonPrimitive -> {
                            val element = jsonObject.get("message")
                            try {
                                // For a number primitive, asString returns its text, so
                                // {"message":5} gives "5".
                                element.asString
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.error("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        // Objects and arrays cannot be read as a message; the failed cast is logged below.
                        is JsonObject, is JsonArray -> jsonObject.get("message") as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.debug(e)
                    null
                }
            } else {
                null
            }
        } ?: "")
    val apiException: SendbirdException

    init {
        apiException = SendbirdException(message, code)
    }
}
