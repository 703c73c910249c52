/*
 * Holds a chat channel's state parsed from server JSON and forwards message, membership, mute and
 * reaction operations to the managers and request queue on its ChatConfig, reporting each result
 * to an optional handler through runOnMain. readFromJson and toJson convert the same keys in both
 * directions, with created_at in seconds on the wire and milliseconds in memory. serialize and
 * fromBytes go through a shared ChannelDeserializer, which picks the concrete channel class from
 * the "channel_type" key. Metadata and operator updates carry timestamps that the channel passes
 * to its versioned cache or compares against the last accepted value.
 */
package channel

import app.chat.ChatClient
import com.sendbird.android.shadow.com.google.gson.JsonObject
import user.User
import app.listener.CompletionHandler
import app.listener.MessageResultCallback
import app.listener.FileUploadProgressHandler
import app.listener.MessageCallback
import app.listener.MessageChangeLogCallback
import app.listener.MessageListCallback
import app.listener.MuteCallback
import app.listener.ReactionEventCallback
import app.listener.RequestProgressHandler
import support.Deserializer
import java.io.File
import app.chat2.ChatConfig
import app.common.util.ChangeLogTs
import app.common.util.Either
import app.common.util.HashUtils
import app.common.util.Response
import app.common.util.VersioningCache
import app.common.util.getAsOrNull
import app.common.util.getOrNull
import app.common.util.putAnyValue
import app.common.util.putIfNotNull
import app.common.util.runOnMain
import app.common.util.toJsonObject
import app.common.util.wrapCallback
import app.common.util.wrapFileSendCallback
import app.common.util.wrapProgressHandler
import moderation.MuteStatusRequest
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.UserMessage
import channel.request.AddUsersRequest
import channel.request.RemoveUsersRequest
import app.channel.query.FileMessageCreateParams
import app.channel.query.MessageChangeLogsParams
import app.channel.query.MessageListParams
import app.channel.query.UserMessageCreateParams
import app.channel.query.UserMessageUpdateParams

/**
 * Base for OpenChannel and GroupChannel; two instances are equal when url and createdAt match,
 * whatever their other fields hold.
 */
abstract class BaseChannel(val context: ChatConfig, obj: JsonObject) {

  /**
   * Milliseconds; readFromJson multiplies the seconds value by 1000 and leaves 0 when the key is
   * absent.
   */
  var createdAt = 0L
    private set

  var url: String = ""
    private set
  var name: String = ""
    private set
  var coverUrl: String = ""
    private set
  var data = ""
    private set

  /**
   * Loaded from the "freeze" key and changeable afterwards through setFrozen.
   */
  private var frozen: Boolean = false

  /**
   * Loaded from "is_ephemeral"; isPersistentGroup reports false for any channel where this is
   * true.
   */
  private var ephemeral: Boolean = false

  var isDirty: Boolean = false

  /**
   * Timestamp of the last operator list accepted by updateOperators; it starts at 0, so only a
   * positive timestamp can pass the first time.
   */
  private var operatorsUpdatedAt = 0L

  /**
   * Read fresh from the cache's allValues on each access, so callers see whatever putMetaData and
   * removeMetaDataKeys have applied.
   */
  val metaData: Map<String, String> get() = _cachedMetaData.allValues
  private val _cachedMetaData = VersioningCache<String, String>()

  /**
   * Starts at 0; readFromJson and syncChangeLog both pass timestamps to update, and toJson writes
   * the value only when it is above 0.
   */
  private val changeLog = ChangeLogTs(0L)

  /** The current user's role in this channel. */
  abstract val settings: MemberRole?

  fun createdAt() = createdAt

  fun changeLogTs() = changeLog

  fun isEphemeral() = ephemeral

  fun isFrozen() = frozen

  fun isGroupChannel() =  this is GroupChannel

  fun isPersistentGroup() = isGroupChannel() && !ephemeral

  fun isOpenChannel() = this is OpenChannel

  /**
   * Anything that is not an OpenChannel is reported as GROUP.
   */
  fun channelType() = if (isOpenChannel()) ChannelType.OPEN else ChannelType.GROUP

  fun setFrozen(frozen: Boolean) {
    this.frozen = frozen
  }

  /**
   * An empty list returns at once and leaves the cache untouched; otherwise the keys and their
   * timestamp go to getAllOrMarkPending.
   */
  fun removeMetaDataKeys(keys: List<String>, updatedAt: Long) {
    if (keys.isEmpty()) {
      return
    }
    _cachedMetaData.getAllOrMarkPending(keys, updatedAt)
  }

  /**
   * An empty map is ignored, so no version is recorded for updatedAt.
   */
  fun putMetaData(metaDataMap: Map<String, String>, updatedAt: Long) {
    if (metaDataMap.isEmpty()) {
      return
    }
    _cachedMetaData.putAllVersioned(metaDataMap, updatedAt)
  }

  /**
   * Synchronized, so concurrent calls compare and store the timestamp one at a time. With a stored
   * 100, updateTs 100 returns false, while 150 stores 150 and returns true; subclasses that
   * override this method receive that result by calling it.
   */
  @Synchronized open fun updateOperators(operators: List<User>, updateTs: Long): Boolean {
    if (updateTs <= operatorsUpdatedAt) {
      return false
    }
    operatorsUpdatedAt = updateTs
    return true
  }

  /**
   * The channel cache is upserted only when update returns true, so a call that update rejects
   * causes no cache write.
   */
  fun syncChangeLog(lastSyncedTs: Long) {
    if (changeLog.update(lastSyncedTs)) {
      context.channelCacheManager.upsertChannel(this)
    }
  }

  /**
   * A copy of params is passed rather than the caller's object, and the timestamp travels as the
   * Right side of the Either.
   */
  fun getMessageChangeLogsSinceTimestamp(ts: Long, params: MessageChangeLogsParams, handler: MessageChangeLogCallback?) {
    context.messageManager.getMessageChangeLogs(this, Either.Right(ts), params.copy()) {
        updatedMessages, deletedMessageIds, hasMore, token, e ->
      runOnMain(handler) { it.onMessagesChanged(updatedMessages, deletedMessageIds, hasMore, token, e) }
    }
  }

  /**
   * The token travels as the Left side of the Either; a null token is sent as an empty string.
   */
  fun getMessageChangeLogsSinceToken(token: String?, params: MessageChangeLogsParams, handler: MessageChangeLogCallback?) {
    context.messageManager.getMessageChangeLogs(this, Either.Left(token ?: ""), params.copy()) {
        updatedMessages, deletedMessageIds, hasMore, nextToken, e ->
      runOnMain(handler) { it.onMessagesChanged(updatedMessages, deletedMessageIds, hasMore, nextToken, e) }
    }
  }

  fun getMessagesByTimestamp(ts: Long, params: MessageListParams, handler: MessageListCallback?) {
    context.messageManager.getMessages(this, Either.Right(ts), params.copyWith()) { messages, e ->
      runOnMain(handler) { it.onMessagesReceived(messages, e) }
    }
  }

  /**
   * Open and group channels share this request and are told apart by the isOpenChannel flag.
   */
  fun getMuteStatus(handler: MuteCallback?) {
    val request = MuteStatusRequest(isOpenChannel(), url, context.session)
    context.requestQueue.sendRequestAsync(request) { response ->
      when (response) {
        is Response.Success<*> -> {
          val obj = response.value as JsonObject
          // Missing fields fall back to false for is_muted, null for description and -1 for each
          // time value.
          val isMuted = obj.getOrNull<Boolean>("is_muted") ?: false
          val description = obj.getOrNull<String>("description")
          val startAt = obj.getOrNull<Long>("start_at") ?: -1L
          val endAt = obj.getOrNull<Long>("end_at") ?: -1L
          val remainingDuration = obj.getOrNull<Long>("remaining_duration") ?: -1L
          runOnMain(handler) { it.onMuteStateReceived(isMuted, description, startAt, endAt, remainingDuration, null) }
        }
        is Response.Failure -> {
          // On failure the handler still receives a full set of values (not muted, -1 times) along
          // with the exception.
          runOnMain(handler) { it.onMuteStateReceived(false, null, -1L, -1L, -1L, response.exception) }
        }
      }
    }
  }

  /**
   * An empty collection completes the handler with no error and sends no request; removeUsers
   * follows the same rule.
   */
  fun addUsers(userIds: Collection<String>, handler: CompletionHandler?) {
    if (userIds.isEmpty()) {
      runOnMain(handler) { it.onCompleted(null) }
      return
    }
    val request = AddUsersRequest(isOpenChannel(), url, userIds, context.session)
    context.requestQueue.sendRequestAsync(request) { response ->
      when (response) {
        is Response.Success<*> -> runOnMain(handler) { it.onCompleted(null) }
        is Response.Failure -> runOnMain(handler) { it.onCompleted(response.exception) }
      }
    }
  }

  fun removeUsers(userIds: Collection<String>, handler: CompletionHandler?) {
    if (userIds.isEmpty()) {
      runOnMain(handler) { it.onCompleted(null) }
      return
    }
    val request = RemoveUsersRequest(isOpenChannel(), url, userIds, context.session)
    context.requestQueue.sendRequestAsync(request) { response ->
      when (response) {
        is Response.Success<*> -> runOnMain(handler) { it.onCompleted(null) }
        is Response.Failure -> runOnMain(handler) { it.onCompleted(response.exception) }
      }
    }
  }

  /**
   * The order of checks decides the wrapper: a handler that is both a FileUploadProgressHandler
   * and a RequestProgressHandler gets wrapProgressHandler, and a null handler passes null to the
   * manager.
   */
  private fun doResendFileMessage(fileMessage: FileMessage, file: File?, handler: MessageResultCallback?): FileMessage? {
    val wrappedHandler = when {
      handler is FileUploadProgressHandler -> handler.wrapProgressHandler()
      handler is RequestProgressHandler -> handler.wrapFileSendCallback()
      handler != null -> handler.wrapCallback()
      else -> null
    }
    return context.messageManager.resendFileMessage(this, fileMessage, file, wrappedHandler)
  }

  private fun doSendFileMessage(params: FileMessageCreateParams, handler: MessageResultCallback?): FileMessage? {
    val wrappedHandler = when {
      handler is FileUploadProgressHandler -> handler.wrapProgressHandler()
      handler is RequestProgressHandler -> handler.wrapFileSendCallback()
      handler != null -> handler.wrapCallback()
      else -> null
    }
    return context.messageManager.sendFileMessage(this, params, wrappedHandler)
  }

  /**
   * Unlike sendFileMessage, this passes the existing message and file without copying any params.
   */
  fun resendFileMessage(fileMessage: FileMessage, file: File?, handler: MessageResultCallback?): FileMessage? {
    return doResendFileMessage(fileMessage, file, handler)
  }

  /**
   * Returns whatever the manager returns right away; the final outcome arrives later through the
   * handler.
   */
  fun resendUserMessage(userMessage: UserMessage, handler: MessageCallback?): UserMessage? {
    return context.messageManager.resendUserMessage(this, userMessage) { message, e ->
      runOnMain(handler) { it.onMessageResult(message, e) }
    }
  }

  fun sendFileMessage(params: FileMessageCreateParams, handler: MessageResultCallback?): FileMessage? {
    return doSendFileMessage(params.copy(), handler)
  }

  fun sendUserMessage(params: UserMessageCreateParams, handler: MessageCallback?): UserMessage? {
    return context.messageManager.sendUserMessage(this, params.copy()) { message, e ->
      runOnMain(handler) { it.onMessageResult(message, e) }
    }
  }

  fun updateUserMessage(messageId: Long, params: UserMessageUpdateParams, handler: MessageCallback?) {
    context.messageManager.updateUserMessage(this, messageId, params.copy()) { message, e ->
      runOnMain(handler) { it.onMessageResult(message, e) }
    }
  }

  fun addReaction(message: BaseMessage, key: String, handler: ReactionEventCallback?) {
    context.messageManager.addReaction(this, message, key) { reactionEvent, e ->
      runOnMain(handler) { it.onReactionEventReceived(reactionEvent, e) }
    }
  }

  fun deleteReaction(message: BaseMessage, key: String, handler: ReactionEventCallback?) {
    context.messageManager.deleteReaction(this, message, key) { reactionEvent, e ->
      runOnMain(handler) { it.onReactionEventReceived(reactionEvent, e) }
    }
  }

  fun deleteMessageById(messageId: Long, handler: CompletionHandler?) {
    context.messageManager.deleteMessage(this, messageId) { e ->
      runOnMain(handler) { it.onCompleted(e) }
    }
  }

  /**
   * Only the message's messageId is used, so this behaves the same as deleteMessageById.
   */
  fun deleteMessage(message: BaseMessage, handler: CompletionHandler?) {
    context.messageManager.deleteMessage(this, message.messageId) { e ->
      runOnMain(handler) { it.onCompleted(e) }
    }
  }

  /**
   * Runs through the companion's ChannelDeserializer, whose toJson calls this channel's toJson.
   */
  fun serialize(): ByteArray? {
    return deserializer.serialize(this)
  }

  fun toBytes(): ByteArray? = serialize()

  /**
   * Every absent key falls back to an empty string, false or 0. For example, created_at 5 becomes
   * createdAt 5000.
   */
  open fun readFromJson(obj: JsonObject) {
    url = obj.getOrNull<String>("channel_url") ?: ""
    name = obj.getOrNull<String>("name") ?: ""
    // created_at arrives in seconds and is kept in milliseconds
    createdAt = (obj.getOrNull<Long>("created_at") ?: 0L) * 1000L
    coverUrl = obj.getOrNull<String>("cover_url") ?: ""
    data = obj.getOrNull<String>("data") ?: ""
    frozen = obj.getOrNull<Boolean>("freeze") ?: false
    ephemeral = obj.getOrNull<Boolean>("is_ephemeral") ?: false
    changeLog.update(obj.getOrNull<Long>("last_synced_changelog_ts") ?: 0L)

    // Metadata is loaded only when both "metadata" and "ts" are present, matching toJson, which
    // writes the two together.
    if (obj.has("metadata") && obj.has("ts")) {
      val metadataJson = obj.getOrNull<JsonObject>("metadata") ?: JsonObject()
      val metadata = LinkedHashMap<String, String>()
      for ((key, value) in metadataJson.entrySet()) {
        // Values that getAsOrNull cannot read as a String give null and are skipped by
        // putIfNotNull instead of being stored.
        metadata.putIfNotNull(key, value.getAsOrNull<String>())
      }
      val ts = obj.getOrNull<Long>("ts") ?: 0L
      putMetaData(metadata, ts)
    }
  }

  /**
   * Converts back to seconds with integer division, so a createdAt of 5999 is written as 5 and the
   * sub-second part is lost.
   */
  open fun toJson(): JsonObject {
    val json = JsonObject()
    json.addProperty("channel_url", url)
    json.addProperty("name", name)
    json.addProperty("created_at", createdAt / 1000L)
    json.addProperty("cover_url", coverUrl)
    json.addProperty("data", data)
    json.addProperty("freeze", frozen)
    json.addProperty("is_ephemeral", ephemeral)
    val ts = changeLog.get()
    if (ts > 0) {
      json.putAnyValue("last_synced_changelog_ts", ts)
    }
    val map = _cachedMetaData.allValues
    // Metadata is written only when non-empty, with the cache's latest update time as "ts", so
    // readFromJson can reload it under that version.
    if (map.isNotEmpty()) {
      json.add("metadata", map.toJsonObject())
      json.addProperty("ts", _cachedMetaData.latestUpdatedAt())
    }
    return json
  }

  /**
   * Same fields as toString except operatorsUpdatedAt.
   */
  open fun debugString(): String {
    return "BaseChannel{" +
        "createdAt=" +
        createdAt +
        ", url='" +
        url +
        '\'' +
        ", name='" +
        name +
        '\'' +
        ", coverUrl='" +
        coverUrl +
        '\'' +
        ", lastSyncedChangeLogTs=" +
        changeLog.get() +
        ", data='" +
        data +
        '\'' +
        ", isFrozen=" +
        frozen +
        ", isEphemeral=" +
        ephemeral +
        ", isDirty=" +
        isDirty +
        ", _cachedMetaData=" +
        _cachedMetaData +
        '}'
  }

  override fun toString(): String {
    return "BaseChannel{" +
        "createdAt=" +
        createdAt +
        ", url='" +
        url +
        '\'' +
        ", name='" +
        name +
        '\'' +
        ", coverUrl='" +
        coverUrl +
        '\'' +
        ", lastSyncedChangeLogTs=" +
        changeLog.get() +
        ", data='" +
        data +
        '\'' +
        ", isFrozen=" +
        frozen +
        ", isEphemeral=" +
        ephemeral +
        ", isDirty=" +
        isDirty +
        ", _cachedMetaData=" +
        _cachedMetaData +
        ", operatorsUpdatedAt='" +
        operatorsUpdatedAt +
        '\'' +
        '}'
  }

  /**
   * Only url and createdAt are compared, in step with hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other is BaseChannel) {
      return (url == other.url && createdAt == other.createdAt)
    }
    return false
  }

  override fun hashCode(): Int {
    return HashUtils.hash(url, createdAt)
  }

  /**
   * Rebuilds channels through ChatClient.main(false).channelManager rather than any channel's own
   * context, choosing the type from "channel_type".
   */
  internal class ChannelDeserializer : Deserializer<BaseChannel?>() {
    override fun fromJson(jsonObject: JsonObject): BaseChannel? {
      // JSON without "channel_type" yields null instead of a channel.
      val channelType = jsonObject.getOrNull<String>("channel_type") ?: return null
      return ChatClient.main(false).channelManager
          .createChannelFromJson<BaseChannel>(ChannelType.from(channelType), jsonObject, true)
    }

    /**
     * A null instance serializes as an empty JsonObject.
     */
    override fun toJson(instance: BaseChannel?) = instance?.toJson() ?: JsonObject()
  }

  companion object {
    private val deserializer = ChannelDeserializer()
    /**
     * Reverses serialize; the result is null whenever ChannelDeserializer.fromJson returns null.
     */
    @JvmStatic fun fromBytes(data: ByteArray?): BaseChannel? {
      return deserializer.deserialize(data)
    }
  }
}
