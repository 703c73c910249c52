package chat.member.state

enum class QueryType(val value: String) {
    AND("and"),
    OR("or");

    companion object {
        /** Matches ignoring case; unknown or null values give AND. */
        fun fromValue(value: String?): QueryType = values().find { it.value.equals(value, ignoreCase = true) } ?: AND
    }
}
