/*
 * Lists the announcement kinds, each carrying a stored string equal to its constant name;
 * Converter turns a type into that string and back again.
 */
package announcement

enum class AnnouncementType(private val piority: String) {
    SCORE_HAVE_NO_PICKUP("SCORE_HAVE_NO_PICKUP"),
    SCORE_FIRST_RANK("SCORE_FIRST_RANK"),
    SCORE_TO_BE_THE_FIRST("SCORE_TO_BE_THE_FIRST"),
    SCORE_TO_BE_THE_TOP_3("SCORE_TO_BE_THE_TOP_3"),
    WITHDRAWAL_FREEZE("WITHDRAWAL_FREEZE"),
    WITHDRAWAL_UNFREEZE("WITHDRAWAL_UNFREEZE"),
    OTHER("OTHER");

    fun getPriority(): String {
        return piority
    }

    // Maps the type to and from its stored string value.
    class Converter {
        fun toPriorityString(value: AnnouncementType?): String? {
            return value?.getPriority()
        }

        fun fromPriorityString(value: String?): AnnouncementType? {
            // Returns null for a null or unmatched string instead of throwing as valueOf would.
            return values().firstOrNull { it.getPriority() == value }
        }
    }
}
