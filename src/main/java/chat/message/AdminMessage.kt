/*
 * Models a message whose sending status is always succeeded. The status and survival-time setters
 * do nothing, and it has no create params. Its JSON form is the base JSON with the admin sender
 * type added.
 */
package chat.message

import app.channel.query.BaseMessageCreateParams
import app.chat2.ChatConfig
import channel.MessageSenderType
import user.MessageRecord
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Represents an administrational message.
 */
class AdminMessage internal constructor(context: ChatConfig, obj: JsonObject) : BaseMessage(context, obj) {
    private var sender2: MessageRecord? = null
    private var read = false
    override fun resolveSender(): MessageRecord? {
        return sender2
    }

    override val sendingStatus: SendingStatus = SendingStatus.SUCCEEDED

    override val isFailureState: Boolean
        get() = read

    override fun toJson(): JsonObject {
        val json: JsonObject = super.toJson()
        // The admin type is added after the base serialization, so it replaces any value the base
        // JSON already holds under "type".
        json.addProperty("type", MessageSenderType.ADMIN.value)
        return json
    }

    override fun toString(): String {
        return """
            ${super.toString()}
            AdminMessage{}
        """.trimIndent()
    }

    override val commandType = ""
    protected override fun setMessageSurvivalSeconds(messageSurvivalSeconds: Int) {
        // noop
    }

    override fun setSendingStatus(status: SendingStatus) {
        // noop
    }

    override fun getParams(): BaseMessageCreateParams? {
        return null
    }

    /**
     * This stays -1 whatever is passed to setMessageSurvivalSeconds, because that setter ignores
     * its argument.
     */
    override val messageSurvivalSeconds: Int = -1

}
