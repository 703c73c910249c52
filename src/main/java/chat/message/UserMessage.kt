/*
 * UserMessage models a user-sent chat message and is built in one of two ways: by parsing server
 * JSON, or from local create params as a pending send. JSON parsing is tolerant: a missing or
 * mistyped field becomes null and is logged, never thrown. The translation and target-language
 * getters check the create params first, then scheduled params from messageExtData, then the
 * parsed values. Poll update and vote events change the poll in place after id and freshness
 * checks, and toJson writes back the same keys the JSON constructor reads.
 */
package chat.message

import channel.BaseChannel
import channel.MemberRole
import channel.MessageSenderType
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import filter.MessagePayloadFilter
import chat.logger.Logger
import app.chat2.ChatConfig
import app.channel.query.ScheduledUserMessageCreateParams
import app.channel.query.UserMessageCreateParams
import poll.BroadcastEvent
import poll.FeedbackEvent
import poll.Poll
import poll.PollEventType
import support.GsonHolder
import user.MessageRecord
import app.common.util.ClientUtils
import app.common.util.addIfNotNull
import app.common.util.putIfNotNull
import app.common.util.toJsonObject

class UserMessage : BaseMessage {
  /**
   * The property's default JVM getter would be getTranslations(), which clashes with the declared
   * getTranslations() function, so the getter is renamed.
   */
  @get:JvmName("translationsMap")
  val translations: Map<String, String>
  /**
   * Holds the keys derived at construction; getTranslationTargetLanguages() may return other
   * values when params are present.
   */
  private val translationTargetLanguages: List<String>
  private val plugins: List<MessagePlugin>?
  var poll: Poll?

  @JvmField
  var userMessageCreateParams: UserMessageCreateParams?

  constructor(context: ChatConfig, obj: JsonObject) : super(context, obj) {
    // A primitive value cannot become an object, so it is logged and yields null; JsonNull falls
    // to the else branch. An array under this key fails the JsonObject cast, which the outer catch
    // logs at debug level before yielding null.
    val translationsJson: JsonObject? = try {
      if (obj.has("translations")) {
        when (obj["translations"]) {
          is JsonPrimitive -> {
            val element: JsonElement = obj["translations"]
            try {
              element.asJsonObject
            } catch (e: Exception) {
              if (element !is JsonNull) Logger.error("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
              null
            }
          }
          is JsonObject, is JsonArray -> {
            obj["translations"] as JsonObject
          }
          else -> {
            null
          }
        }
      } else {
        null
      }
    } catch (e: Exception) {
      Logger.debug(e)
      null
    }

    // A LinkedHashMap keeps the JSON key order; a value that is not a string becomes null before
    // putIfNotNull is called.
    val translationsJsonObject = translationsJson
      ?.entrySet()
      ?.let { entries ->
        val map = LinkedHashMap<String, String>()
        for ((language, value) in entries) {
          map.putIfNotNull(
            language,
            try {
              value.asString
            } catch (e: Exception) {
              if (value !is JsonNull) Logger.error("Json parse expected : ${String::class.java.simpleName}, actual: $value")
              null
            },
          )
        }
        map
      }

    // Without translations, the target languages are used as keys with empty translations.
    val translationJsonArray = translationsJsonObject ?: run {
      val targetLanguagesJson: JsonArray? = try {
        if (obj.has("target_langs")) {
          when (obj["target_langs"]) {
            is JsonPrimitive -> {
              val element: JsonElement = obj["target_langs"]
              try {
                element.asJsonArray
              } catch (e: Exception) {
                if (element !is JsonNull) Logger.error("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                null
              }
            }
            is JsonObject, is JsonArray -> obj["target_langs"] as JsonArray
            else -> null
          }
        } else {
          null
        }
      } catch (e: Exception) {
        Logger.debug(e)
        null
      }
      // Non-string elements are dropped by mapNotNull, so ["ko", 3, "es"] becomes {"ko": "", "es":
      // ""}.
      targetLanguagesJson?.mapNotNull { element ->
        try {
          element.asString
        } catch (e: Exception) {
          if (element !is JsonNull) Logger.error("Json parse expected : ${String::class.java.simpleName}, actual: $element")
          null
        }
      }?.associateWith { "" }
    }

    // The map is empty when neither "translations" nor "target_langs" yields anything.
    translations = translationJsonArray ?: emptyMap()
    // This runs before userMessageCreateParams is assigned below, so only the scheduled params or
    // the parsed translations can supply these keys. Moving the params parsing above this line
    // would change the result.
    translationTargetLanguages = getTranslations().map { it.key }

    // Each array element goes through MessagePlugin.fromJson, which is called outside the try
    // block.
    plugins = (
      try {
        if (obj.has("plugins")) {
          when (obj["plugins"]) {
            is JsonPrimitive -> {
              val element: JsonElement = obj["plugins"]
              try {
                element.asJsonArray
              } catch (e: Exception) {
                if (element !is JsonNull) Logger.error("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                null
              }
            }
            is JsonObject, is JsonArray -> obj["plugins"] as JsonArray
            else -> null
          }
        } else {
          null
        }
      } catch (e: Exception) {
        Logger.debug(e)
        null
      }
      )?.map { MessagePlugin.fromJson(it) }

    // A poll object is delegated to the context's pollManager; the poll stays null when the key is
    // absent or unparsable.
    poll = (
      try {
        if (obj.has("poll")) {
          when (obj["poll"]) {
            is JsonPrimitive -> {
              val element: JsonElement = obj["poll"]
              try {
                element.asJsonObject
              } catch (e: Exception) {
                if (element !is JsonNull) Logger.error("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                null
              }
            }
            is JsonObject, is JsonArray -> obj["poll"] as JsonObject
            else -> null
          }
        } else {
          null
        }
      } catch (e: Exception) {
        Logger.debug(e)
        null
      }
      )?.let { context.pollManager.parsePoll(it, false) }

    // The stored params are deserialized with the shared Gson instance, mirroring the toJsonTree
    // call in toJson.
    userMessageCreateParams = (
      try {
        if (obj.has("params")) {
          when (obj["params"]) {
            is JsonPrimitive -> {
              val element: JsonElement = obj["params"]
              try {
                element.asJsonObject
              } catch (e: Exception) {
                if (element !is JsonNull) Logger.error("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                null
              }
            }
            is JsonObject, is JsonArray -> obj["params"] as JsonObject
            else -> null
          }
        } else {
          null
        }
      } catch (e: Exception) {
        Logger.debug(e)
        null
      }
      )?.let { GsonHolder.gson.fromJson(it, UserMessageCreateParams::class.java) }
  }

  /**
   * Computed on each access; null when messageExtData is null or its params are of another type.
   */
  private val scheduledUserMessageCreateParams: ScheduledUserMessageCreateParams?
    get() = messageExtData?.params as? ScheduledUserMessageCreateParams

  override val commandType: String
    get() = reqId

  /**
   * Filters the [UserMessage] with the given [MessagePayloadFilter].
   */
  override fun applyFilter(filter: MessagePayloadFilter) {
    super.applyFilter(filter)
    // Only the details are stripped; the poll's other fields are kept through copy.
    if (!filter.includePollDetails) poll = poll?.copy(details = null)
  }

  override fun toJson(): JsonObject {
    val json = super.toJson()
    json.addProperty("type", MessageSenderType.USER.value)
    // Because this goes through getTranslations(), a message with target languages in its params
    // serializes those languages with empty strings rather than the parsed translations.
    json.add("translations", getTranslations().toJsonObject())
    // Plugins, poll and params are written only when non-null, so a round trip through the JSON
    // constructor restores them as null.
    json.addIfNotNull("plugins", plugins?.map { it.toJson() })
    json.addIfNotNull("poll", poll?.toJson())
    json.addIfNotNull("params", userMessageCreateParams?.let { GsonHolder.gson.toJsonTree(it) })
    return json
  }

  /**
   * Apply the given [BroadcastEvent] to the poll.
   *
   * @param event the PEDI event.
   */
  fun applyPollUpdateEvent(event: BroadcastEvent): Boolean {
    // The checks run in this order: no poll, id mismatch, removal, staleness. A REMOVED event is
    // applied even when the local poll is newer.
    val poll = poll ?: run {
      Logger.warn("received PEDI but poll is empty for message=$this")
      return false
    }

    if (poll.id != event.poll.id) {
      Logger.warn("current poll id is ${poll.id} but tried to apply PEDI with poll id ${event.poll.id}")
      return false
    }
    if (PollEventType.REMOVED == event.eventType) {
      this.poll = poll.asRemoved()
      return true
    }
    // isNewerThan returns a nullable Boolean; only true rejects the event, while false or null
    // lets the event's poll replace the current one.
    if (poll.isNewerThan(event.poll) == true) {
      Logger.warn("current poll's updated at(${poll.details?.updatedAt}) is bigger than event's updated at(${event.poll.details?.updatedAt}).")
      return false
    }
    this.poll = event.poll
    return true
  }

  /**
   * Apply the given [FeedbackEvent] to the poll option.
   *
   * @param event the VOTE event.
   */
  fun applyPollVoteEvent(event: FeedbackEvent): Boolean {
    val poll = poll ?: run {
      Logger.warn("received VOTE but poll is empty for message=$this")
      return false
    }

    if (poll.id != event.pollId) {
      Logger.warn("current poll id is ${poll.id} but tried to apply VOTE with poll id ${event.pollId}")
      return false
    }

    // Votes are applied per option, so a poll with no details has nothing to update.
    if (poll.details == null) {
      Logger.warn("received VOTE but poll detail is empty for message=$this")
      return false
    }
    // Every option gets the vote applied, so no short-circuit here.
    var isUpdated = false
    // With `or`, applyVote runs on every option. The result is true if at least one option
    // reported a change.
    for (option in poll.details!!.options) {
      isUpdated = isUpdated or option.applyVote(event)
    }

    return if (isUpdated) {
      true
    } else {
      Logger.warn("there no options to applyVOTE with poll id ${event.pollId}")
      false
    }
  }

  /**
   * Messages whose sending status comes from the server return null, so only locally tracked sends
   * expose their params.
   */
  override fun getParams(): UserMessageCreateParams? = if (sendingStatus.isFromServer) null else userMessageCreateParams


  /**
   * Gets the list of translation target languages.
   *
   * @return the list of language codes
   */
  fun getTranslationTargetLanguages(): List<String> = userMessageCreateParams?.translationTargetLanguages
    ?: this.scheduledUserMessageCreateParams?.translationTargetLanguages
    ?: translationTargetLanguages

  /**
   * Gets translated message mapped with the language code.
   *
   * @return the map
   */
  fun getTranslations(): Map<String, String> = userMessageCreateParams?.translationTargetLanguages?.let { target ->
    target.associate { language -> language to "" }
  } ?: this.scheduledUserMessageCreateParams?.translationTargetLanguages?.associate { language -> language to "" }
    ?: translations


  /**
   * The getters are used instead of the fields, so the output reflects the params-first
   * precedence, e.g. params targets ["de"] print as {de=}.
   */
  override fun toString() =
    "UserMessage(translations=${getTranslations()}, translationTargetLanguages=${getTranslationTargetLanguages()}, plugins=$plugins, poll=$poll, userMessageCreateParams=$userMessageCreateParams)"

  /**
   * Builds a pending local message with a new request id and the current time. The sender is taken
   * from the session, with the role falling back to MemberRole.NONE when the channel has no
   * settings. Translation data stays empty here because the getters read it from the params.
   */
  constructor(context: ChatConfig, channel: BaseChannel, params: UserMessageCreateParams) : super(
    context = context,
    channel = channel,
    requestId = ClientUtils.generateRequestId(),
    createdAt = System.currentTimeMillis(),
    sender = MessageRecord.createFrom(context.session, channel.settings ?: MemberRole.NONE),
    sendingStatus = SendingStatus.PENDING,
  ) {
    this.userMessageCreateParams = params
    translations = emptyMap()
    translationTargetLanguages = emptyList()
    plugins = null
    poll = null
  }
}
