package channel

enum class MemberRole(val value: String) {
    NONE("none"),
    OPERATOR("operator");

    companion object {
        /** Matches ignoring case; unknown or null values give NONE. */
        fun fromValue(value: String?): MemberRole = values().find { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
