package chat.message

import app.chat.ChatClient
import cl.MessageExtension
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import channel.ChannelType
import dm.MessageRecord
import dm.User
import support.Deserializer
import chat.logger.Logger
import app.chat2.ChatConfig

abstract class BaseMessage(
        private var channelUrl: String,
        private var messageId: Long,
        private var createdAt: Long) {
    /**
     * Only this class can assign it.
     */
    var messageMeta: OgMetaData? = null
        private set

    /**
     * Only this class can assign it.
     */
    var parentMessage: BaseMessage? = null
        private set

    private var isOperatorMessage = false

    private var autoResendRegistered: Boolean = false
    private var replied: Boolean = false
    private var companionRef: AppleCriticalAlertOptions? = null
    lateinit var context: ChatConfig
    private val mentionedUserIds = mutableListOf<String>()

    private val mentionedUsers = mutableListOf<User>()
    private val reactions = mutableListOf<Reaction>()
    private var customType = ""

    private val attachments = mutableListOf<MetaArray>()

    private var channelType = ChannelType.GROUP
    private var data = ""
    private var fallbackCustomType: String = ""
    private var sendingStatus: SendingStatus = SendingStatus.NONE
    private var lastSyncedAt: Long = 0
    private var offset: Long = 0
    private var isEdited = false

    private var customType2: String = ""

    private var errorCode: Int = 0

    private var sender: MessageRecord? = null

    private var customType3: String? = null

    private var threadInfo: ThreadInfo? = null
    private var messageExtension: MessageExtension? = null

    private var hasParent: Boolean = false
    private var forceUpdateLastMessage: Boolean = false
    private var mentionType: MentionType = MentionType.USERS
    private var messageEvents: MessageEvents? = null
    private var messageSurvivalSeconds: Int = 0

    /**
     * Precedence is params' raw arrays, then a mutable copy of the extension's arrays, then this
     * message's own attachments list.
     */
    fun getThreadItems(): List<MetaArray> {
        return params?.rawMetaArrays ?: messageExtension?.params?.metaArrays?.toMutableList() ?: attachments
    }

    val updatedAt: Long
        get() {
            return params?.parentMessageId ?: lastSyncedAt
        }

    /**
     * Holds the reactions lock for the scan, like removeReaction and addReaction, so no lookup
     * runs during a change. Returns the first reaction with a matching key, or null.
     */
    private fun findReaction(key: String): Reaction? {
        synchronized(reactions) {
            for (reaction in reactions) {
                if (reaction.key == key) {
                    return reaction
                }
            }
        }
        return null
    }

    private fun removeReaction(reaction: Reaction) {
        synchronized(reactions) {
            reactions.remove(reaction)
        }
    }

    private fun addReaction(reaction: Reaction) {
        synchronized(reactions) {
            reactions.add(reaction)
        }
    }

    companion object {
        private val deserializer = object : Deserializer<BaseMessage> {
            override fun serialize(instance: BaseMessage): JsonObject {
                return instance.toJson()
            }

            // Returns null when "channel_url" is absent or cannot be read as a string;
            // "channel_type" is optional and may reach fromString as null.
            override fun deserialize(jsonObject: JsonObject): BaseMessage? {
                var channelUrl: String? = null
                if (jsonObject.has("channel_url")) {
                    try {
                        // A primitive that fails asString is logged as a warning and yields null;
                        // any other exception is logged at debug level and also leaves channelUrl
                        // null.
                        channelUrl = when (val value = jsonObject.get("channel_url")) {
                            is JsonPrimitive -> try {
                                value.asString
                            } catch (e: Exception) {
                                Logger.warn("Json parse expected : " + String::class.java.simpleName + ", actual: " + value)
                                null
                            }
                            is JsonObject -> value as String
                            is JsonArray -> value as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                    }
                }

                // A message cannot be rebuilt without its channel URL, so deserialization stops
                // here.
                if (channelUrl == null) {
                    return null
                }

                val channelType = ChannelType.fromString(run {
                    // Read with the same rules as channel_url, but a missing or unreadable value
                    // does not abort.
                    var checkType: String? = null
                    if (jsonObject.has("channel_type")) {
                        try {
                            checkType = when (val value = jsonObject.get("channel_type")) {
                                is JsonPrimitive -> try {
                                    value.asString
                                } catch (e: Exception) {
                                    Logger.warn("Json parse expected : " + String::class.java.simpleName + ", actual: " + value)
                                    null
                                }
                                is JsonObject -> value as String
                                is JsonArray -> value as String
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.debug(e)
                        }
                    }
                    checkType
                })

                return copyMessage(ChatClient.getChatMainChecked(false).context, jsonObject, channelUrl, channelType)
            }
        }

        /**
         * Every code in errorCodeSubset is also in this set.
         */
        private val errorCodes: Set<Int> = setOf(800101, 800120, 800180, 800200, 800210, 800400)

        private val errorCodeSubset: Set<Int> = setOf(800101, 800200, 800210)
    }
}
