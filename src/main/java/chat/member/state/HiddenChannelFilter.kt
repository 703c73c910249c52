package chat.member.state

enum class HiddenChannelFilter(val value: String) {
    UNHIDDEN("unhidden"),
    HIDDEN("hidden"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        /** Matches ignoring case; unknown or null values give UNHIDDEN. */
        fun fromValue(value: String?): HiddenChannelFilter = values().find { it.value.equals(value, ignoreCase = true) } ?: UNHIDDEN
    }
}
