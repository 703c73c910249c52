package channel

/**
 * Hidden state of a channel.
 */
public enum class HiddenState(public val value: String) {
    /**
     * Channel is not hidden.
     */
    UNHIDDEN("unhidden"),

    /**
     * Channel is hidden and may be unhidden automatically.
     */
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),

    /**
     * Channel is hidden and is not unhidden automatically.
     */
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    public companion object {
        /**
         * Returns the [HiddenState] whose value matches [value] ignoring case.
         *
         * @return the matching [HiddenState], or [UNHIDDEN] if none matches
         */
        public fun fromValue(value: String?): HiddenState {
            // Null also yields UNHIDDEN, so unknown or absent input cannot be told apart from an
            // explicit unhidden state.
            return HiddenState.values().firstOrNull { it.value.equals(value, ignoreCase = true) }
                ?: UNHIDDEN
        }
    }
}
