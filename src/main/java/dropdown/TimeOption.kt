package dropdown

/** One entry of a dropdown list: its text, and whether it can be picked. */
data class TimeOption(val text: String, val isDisabled: Boolean = false)
