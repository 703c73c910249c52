/*
 * Fixed log categories, each carrying the string passed to the Android log as its tag.
 */
package chat.logger

 enum class LogTag(
    @get:JvmName("tag")
    internal val tag: String
) {
    DEFAULT("SendbirdChat"),
    CONNECTION("CONNECTION"),
    API("API"),
    PINGER("PINGER"),
    DB("DB"),
    MESSAGE_SYNC("MESSAGE_SYNC"),
    AUTO_RESENDER("AUTO_RESENDER"),
}
