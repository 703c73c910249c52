/*
 * Converts phone number strings between forms that start with +62 or with 0. The factory methods
 * strip one known leading prefix and keep the rest, and the format methods put a prefix back.
 * normalize works on the stored string as it is.
 */
package api.common

class PhoneNumber(private val number: String) {
    fun toInternationalFormat(): String = "+62$number"

    fun toLocalFormat(): String = "0$number"

    // Strips separators, then rewrites any country-code prefix to a single leading 0
    fun normalize(): String {
        var result = number.replace("[()\\-\\s]+".toRegex(), "")
        // The greedy prefix group collapses any run of country-code prefixes into one 0 before 7
        // to 12 digits, e.g. "+62 812 3456 789" is stripped to "+628123456789" and then becomes
        // "08123456789".
        result = result.replace("(0|\\+62|62)+([0-9]{7,12})".toRegex(), "0$2")
        return result
    }

    companion object Factory {
        fun parse(number: String): PhoneNumber? {
            var phoneNumber: PhoneNumber? = null

            // The branches are tested in order, so a number starting with 0 never reaches the 62
            // checks, and an unmatched number returns null. replaceFirst removes the prefix itself
            // because startsWith already held.
            if (number.startsWith("0")) {
                phoneNumber = PhoneNumber(number.replaceFirst("0", ""))
            } else if (number.startsWith("+62")) {
                phoneNumber = PhoneNumber(number.replaceFirst("+62", ""))
            } else if (number.startsWith("62")) {
                phoneNumber = PhoneNumber(number.replaceFirst("62", ""))
            }

            return phoneNumber
        }

        fun parseWithZeroPrefix(number: String): PhoneNumber? {
            var phoneNumber: PhoneNumber? = null

            if (number.startsWith("0")) {
                phoneNumber = PhoneNumber(number.replaceFirst("0", ""))
            }

            return phoneNumber
        }

        fun parseWithPlus62Prefix(number: String): PhoneNumber? {
            var phoneNumber: PhoneNumber? = null

            if (number.startsWith("+62")) {
                phoneNumber = PhoneNumber(number.replaceFirst("+62", ""))
            }

            return phoneNumber
        }

        fun parseWith62Prefix(number: String): PhoneNumber? {
            var phoneNumber: PhoneNumber? = null

            if (number.startsWith("62")) {
                phoneNumber = PhoneNumber(number.replaceFirst("62", ""))
            }

            return phoneNumber
        }
    }
}
