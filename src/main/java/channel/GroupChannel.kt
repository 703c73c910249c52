package channel

import app.chat.ChatClient
import app.chat2.ChatConfig
import app.command.MarkAsReadCommand
import app.common.util.ClientUtils
import app.common.util.Response
import app.common.util.getOrNull
import app.listener.CompletionHandler
import app.listener.GroupChannelCallback
import com.sendbird.android.exception.SendbirdException
import chat.message.BaseMessage
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import member.ChangelogState
import messagesync.MessageChunk
import user.Member

/**
 * A group channel as the chat engine holds it, a BaseChannel read from the
 * server's JSON ("channel_url", "name", "cover_url" through BaseChannel; "custom_type", "is_super",
 * "is_broadcast", "is_exclusive", "is_public", "members", "member_count", "member_state", "unread_message_count",
 * "hidden_state", "last_message" here), with the range of messages the local cache has synced.
 */
class GroupChannel(context: ChatConfig, obj: JsonObject) : BaseChannel(context, obj) {

    var customType: String = ""
        private set
    var isSuper: Boolean = false
        private set
    var isBroadcast: Boolean = false
        private set
    var isExclusive: Boolean = false
        private set
    var isPublic: Boolean = false
        private set
    var isDistinct: Boolean = false
        private set

    private val memberMap = LinkedHashMap<String, Member>()

    /** The members the server sent, in its order. */
    val members: List<Member> get() = synchronized(memberMap) { memberMap.values.toList() }

    /** The members' nicknames, as the channel screens show them. */
    val memberNicknames: List<String> get() = members.map { it.nickname }

    var memberCount: Int = 0
        private set

    /** The current user's membership of this channel. */
    var myMemberState: ChangelogState = ChangelogState.NONE
        private set

    var unreadMessageCount: Int = 0
        private set

    var hiddenState: HiddenState = HiddenState.UNHIDDEN
        private set

    val isHidden: Boolean get() = hiddenState != HiddenState.UNHIDDEN

    var lastMessage: BaseMessage? = null
        private set

    /** The range of this channel's messages that the local cache holds without gaps. */
    internal var messageChunk: MessageChunk? = null

    /** Messages created at or before this time are hidden from the member ("message_offset_ts"). */
    var messageOffsetTimestamp: Long = 0L

    init {
        readFromJson(obj)
    }

    /** OPERATOR when the current user is a member with that role, else NONE. */
    override val settings: MemberRole?
        get() {
            val userId = context.session?.userId ?: return MemberRole.NONE
            return getMember(userId)?.role ?: MemberRole.NONE
        }

    fun getMember(userId: String): Member? = synchronized(memberMap) { memberMap[userId] }

    /** Takes [message] as the last message when it is newer than the one held; true when it did. */
    fun updateLastMessage(message: BaseMessage): Boolean {
        val current = lastMessage
        if (current != null && current.createdAt > message.createdAt) return false
        lastMessage = message
        return true
    }

    fun setUnreadMessageCount(count: Int) {
        unreadMessageCount = count
    }

    /** Tells the server that the current user has read this channel; its unread count drops to 0 once it answers. */
    fun markAsRead(handler: CompletionHandler?) {
        context.requestQueue.sendCommand(false, MarkAsReadCommand(url)) { response ->
            val error = (response as? Response.Failure)?.exception
            if (error == null) {
                unreadMessageCount = 0
                context.channelCacheManager.upsertChannel(this, true)
            }
            ClientUtils.runOnMain(handler) { it.onCompleted(error) }
        }
    }

    override fun readFromJson(obj: JsonObject) {
        super.readFromJson(obj)
        customType = obj.getOrNull<String>("custom_type") ?: ""
        isSuper = obj.getOrNull<Boolean>("is_super") ?: false
        isBroadcast = obj.getOrNull<Boolean>("is_broadcast") ?: false
        isExclusive = obj.getOrNull<Boolean>("is_exclusive") ?: false
        isPublic = obj.getOrNull<Boolean>("is_public") ?: false
        isDistinct = obj.getOrNull<Boolean>("is_distinct") ?: false
        messageOffsetTimestamp = obj.getOrNull<Long>("message_offset_ts") ?: 0L
        val memberArray = obj.getOrNull<JsonArray>("members")
        synchronized(memberMap) {
            memberMap.clear()
            memberArray?.filter { it.isJsonObject }?.map { Member(context, it.asJsonObject) }?.forEach { memberMap[it.userId] = it }
        }
        memberCount = obj.getOrNull<Int>("member_count") ?: memberMap.size
        myMemberState = ChangelogState.fromValue(obj.getOrNull<String>("member_state"))
        unreadMessageCount = obj.getOrNull<Int>("unread_message_count") ?: 0
        hiddenState = HiddenState.values().find { it.value == obj.getOrNull<String>("hidden_state") } ?: HiddenState.UNHIDDEN
        lastMessage = obj.getOrNull<JsonObject>("last_message")?.let { BaseMessage.createMessageFromJson(context, it, url, ChannelType.GROUP) }
    }

    override fun toJson(): JsonObject {
        val json = super.toJson()
        json.addProperty("channel_type", ChannelType.GROUP.value)
        json.addProperty("custom_type", customType)
        json.addProperty("is_super", isSuper)
        json.addProperty("is_broadcast", isBroadcast)
        json.addProperty("is_exclusive", isExclusive)
        json.addProperty("is_public", isPublic)
        json.addProperty("is_distinct", isDistinct)
        json.addProperty("message_offset_ts", messageOffsetTimestamp)
        json.add("members", JsonArray().also { array -> members.forEach { array.add(it.toJson()) } })
        json.addProperty("member_count", memberCount)
        json.addProperty("member_state", myMemberState.value)
        json.addProperty("unread_message_count", unreadMessageCount)
        json.addProperty("hidden_state", hiddenState.value)
        lastMessage?.let { json.add("last_message", it.toJson()) }
        return json
    }

    override fun toString(): String =
        "GroupChannel(url='$url', name='$name', customType='$customType', memberCount=$memberCount, myMemberState=$myMemberState, " +
            "unreadMessageCount=$unreadMessageCount, hiddenState=$hiddenState, lastMessage=${lastMessage?.messageId}) ${super.toString()}"

    companion object {
        /** The group channel [channelUrl], from the cache or else from the server, handed to [handler] on the main thread. */
        @JvmStatic
        fun getChannel(channelUrl: String, handler: GroupChannelCallback) {
            Thread {
                try {
                    val channel = ChatClient.getChatMain().channelManager
                        .getChannelBlocking(ChannelType.GROUP, true, channelUrl, false) as GroupChannel
                    ClientUtils.runOnMain(handler) { it.onGroupChannelReceived(channel, null) }
                } catch (e: SendbirdException) {
                    ClientUtils.runOnMain(handler) { it.onGroupChannelReceived(null, e) }
                }
            }.start()
        }
    }

    /** When the member gets a push for the channel's messages; [value] is the server's name. */
    enum class PushTriggerOption(val value: String) {
        DEFAULT("default"),
        ALL("all"),
        OFF("off"),
        MENTION_ONLY("mention_only"),
    }
}
