/*
 * Most formatting ends in formatDate(date, pattern), which builds a new SimpleDateFormat on each
 * call, so no formatter is shared between threads. Parsing ends in parseDateWithPattern, which is
 * strict and returns null instead of throwing. parseIsoDateOrNull tries the server patterns in
 * order and keeps the first hit. The DateFormatType texts try a composite string before a server
 * date, and the String overloads fall back to the input text when neither reads. Many members only
 * forward to these under other names.
 */
package app.util2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date helpers shared by the screens. Dates travel between screens as "EE*dd*MM*yyyy" strings
 * (day name, day, month, year joined by "*"); the DateFormatType functions turn such a string,
 * or a server date, into the Indonesian text shown to the courier.
 */
object DateUtil {

    val instance: DateUtil
        get() = this

    /**
     * Used by every formatter and parser here, so day and month names do not follow the device
     * locale.
     */
    private val appLocale = Locale("in", "ID")
    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val COMPOSITE_PATTERN = "EE*dd*MM*yyyy"

    // Server dates: ISO 8601 with or without milliseconds and zone, then the plain forms.
    private val serverPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        TIMESTAMP_PATTERN,
        DATE_PATTERN,
        "yyyy-MM",
    )

    // Current time

    fun getNow(): Date = Date()

    @get:JvmName("nowDate")
    val now: Date
        get() = getNow()

    val currentTime: Date
        get() = getNow()

    fun getCurrentDate(): Date = getNow()

    /**
     * Device-zone local time on a 24-hour clock, with no offset in the text.
     */
    fun getCurrentTimestamp(): String = formatDate(getNow(), TIMESTAMP_PATTERN)

    @get:JvmName("currentTimestampText")
    val currentTimestamp: String
        get() = getCurrentTimestamp()

    fun currentTimeStamp(): String = getCurrentTimestamp()

    fun getCurrentDateTime(): String = getCurrentTimestamp()

    fun getTodayDate(): String = formatDate(getNow(), DATE_PATTERN)

    @get:JvmName("todayDateText")
    val todayDate: String
        get() = getTodayDate()

    fun getTomorrowDate(): String {
        // Adding a day rolls month and year over as needed.
        val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        return formatDate(calendar.time, DATE_PATTERN)
    }

    /** Today as an "EE*dd*MM*yyyy" string. */
    fun getTodayDisplay(): String = formatDate(getNow(), COMPOSITE_PATTERN)

    @get:JvmName("todayDisplayText")
    val todayDisplay: String
        get() = getTodayDisplay()

    fun getDayOfMonth(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * Midnight on day 1 of the current month, in the device zone.
     */
    fun getFirstDayOfMonth(): Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** The device's offset from UTC, such as "+07:00". */
    fun getTimeZoneOffset(): String = SimpleDateFormat("XXX", appLocale).format(getNow())

    @get:JvmName("timeZoneOffsetText")
    val timeZoneOffset: String
        get() = getTimeZoneOffset()

    fun getTimeZoneAbbreviation(): String {
        val zone = TimeZone.getDefault()
        // The short name follows whether daylight saving is in effect right now.
        return zone.getDisplayName(zone.inDaylightTime(getNow()), TimeZone.SHORT, appLocale)
    }

    /** Whole days from [to] back to [from]; negative when [from] is later. */
    fun getDaysBetween(to: Date, from: Date): Long =
        TimeUnit.MILLISECONDS.toDays(startOfDay(to).time - startOfDay(from).time)

    @JvmName("getDaysBetweenOf")
    fun Date.getDaysBetween(other: Date): Long = getDaysBetween(other, this)

    /**
     * 7 gives "07"; values already two characters long, such as 12 or -5, come back unchanged.
     */
    fun padTwoDigits(value: Int): String = value.toString().padStart(2, '0')

    // Formatting with a pattern

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, appLocale).format(date)

    @JvmName("formatDateOf")
    fun Date.formatDate(pattern: String): String = formatDate(this, pattern)

    /**
     * A null date gives an empty string.
     */
    fun formatTo(date: Date?, pattern: String): String = date?.let { formatDate(it, pattern) } ?: ""

    fun formatDateTime(date: Date, pattern: String): String = formatDate(date, pattern)

    fun toDateString(date: Date, pattern: String): String = formatDate(date, pattern)

    fun formatTime(date: Date, pattern: String = "HH:mm"): String = formatDate(date, pattern)

    fun formatDateIndonesian(date: Date?, pattern: String): String = formatTo(date, pattern)

    /**
     * A blank or unreadable string also gives an empty string.
     */
    fun formatDateIndonesian(date: String?, pattern: String): String = formatTo(parseIsoDateOrNull(date), pattern)

    // Parsing

    fun parseIsoDateOrNull(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        // Order matters because parse accepts text left over after a match. "yyyy-MM" would read a
        // full date as the first of its month, so it comes last, after the longer forms.
        for (pattern in serverPatterns) {
            parseDateWithPattern(value, pattern)?.let { return it }
        }
        return null
    }

    @JvmName("parseIsoDateOrNullOf")
    fun String.parseIsoDateOrNull(): Date? = parseIsoDateOrNull(this)

    /**
     * Throwing form of parseIsoDateOrNull: blank or unreadable input raises
     * IllegalArgumentException quoting the value.
     */
    fun parseIsoDate(value: String): Date =
        parseIsoDateOrNull(value) ?: throw IllegalArgumentException("Not a server date: $value")

    fun parseServerDate(value: String?): Date? = parseIsoDateOrNull(value)

    fun parseDate(value: String?): Date? = parseIsoDateOrNull(value)

    fun dateParseIso(value: String?): Date? = parseIsoDateOrNull(value)

    fun parseDateWithPattern(value: String?, pattern: String): Date? {
        if (value.isNullOrBlank()) return null
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        val format = SimpleDateFormat(pattern, appLocale).apply { isLenient = false }
        // A quoted 'Z' is plain text, not a zone, so such patterns are read as UTC; other patterns
        // without a zone use the device's zone.
        if (pattern.endsWith("'Z'")) format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(value.trim())
        } catch (e: ParseException) {
            // Returning null instead of an exception lets parseIsoDateOrNull move on to the next
            // pattern.
            null
        }
    }

    fun dateParse(value: String?, pattern: String): Date? = parseDateWithPattern(value, pattern)

    // Display texts by DateFormatType

    /**
     * The text of [type] for [value]: an "EE*dd*MM*yyyy" string or a server date. Null when
     * [value] is neither. [time] is appended by the types that carry an hour.
     */
    fun formatDateByType(value: String?, type: DateFormatType, time: String? = null): String? {
        // A value that is not a composite string falls through to the server patterns; null comes
        // only when neither reads it.
        val date = compositeToDate(value) ?: parseIsoDateOrNull(value) ?: return null
        return display(date, type, time)
    }

    fun formatDate(date: Date, type: DateFormatType): String = display(date, type, null)

    /**
     * Never null: unreadable input comes back as is.
     */
    fun formatDate(value: String, type: DateFormatType, time: String): String =
        formatDateByType(value, type, time) ?: value

    fun formatDate(value: String): String = formatDateType(value, DateFormatType.DATECOMPLETE)

    fun formatDateType(value: String, type: DateFormatType): String = formatDateByType(value, type) ?: value

    fun formatWithType(value: String, type: DateFormatType): String = formatDateType(value, type)

    fun formatWithType(date: Date, type: DateFormatType): String = formatDate(date, type)

    fun formatDateWithType(value: String, type: DateFormatType): String = formatDateType(value, type)

    fun toDisplayDate(value: String, type: DateFormatType): String = formatDateType(value, type)

    fun convertDateFormat(value: String, type: DateFormatType): String = formatDateType(value, type)

    fun formatDateString(value: String?, type: DateFormatType): String? = formatDateByType(value, type)

    fun formatDisplayDate(value: String): String = formatDateType(value, DateFormatType.DATEWITHOUTDAY)

    fun formatLocal(value: String): String = formatDateType(value, DateFormatType.DATECOMPLETE)

    fun formatDateDefault(date: Date): String = formatDate(date, DateFormatType.DATECOMPLETE)

    fun formatDateDefault(value: String): String = formatDateType(value, DateFormatType.DATECOMPLETE)

    fun formatMonthYear(value: String): String = formatDateType(value, DateFormatType.DATEMONTHYEAR)

    fun formatWithTime(value: String, time: String): String =
        formatDate(value, DateFormatType.DATECOMPLETEWITHHOURWITHOUTDAY, time)

    /**
     * Unreadable input comes back as is, and null comes back as an empty string.
     */
    fun formatServerDate(value: String?, outputFormat: DateFormatType = DateFormatType.DATEWITHOUTDAY): String =
        formatDateByType(value, outputFormat) ?: value.orEmpty()

    @JvmName("formatServerDateOf")
    fun String.formatServerDate(outputFormat: DateFormatType = DateFormatType.DATEWITHOUTDAY): String =
        formatServerDate(this, outputFormat)

    fun String.formatByType(type: DateFormatType = DateFormatType.DATEWITHOUTDAY): String =
        formatDateType(this, type)

    private fun compositeToDate(value: String?): Date? {
        // Parts are day name, day, month and year. The day name is dropped, so a wrong one still
        // parses.
        val parts = value?.split("*") ?: return null
        // Any other count of pieces, such as a server date with no '*', is not a composite string.
        if (parts.size != 4) return null
        return parseDateWithPattern("${parts[3]}-${parts[2]}-${parts[1]}", DATE_PATTERN)
    }

    private fun display(date: Date, type: DateFormatType, time: String?): String {
        // A given time wins over the date's own hour and minute; only types with an hour show it.
        val hour = time ?: formatDate(date, "HH:mm")
        // There is no else branch, so each DateFormatType needs its own case here.
        return when (type) {
            DateFormatType.DATECOMPLETE -> formatDate(date, "EEEE, dd MMMM yyyy")
            DateFormatType.DATECOMPLETETLC -> formatDate(date, "EEE, dd MMM yyyy")
            DateFormatType.DATECOMPLETEWITHHOUR -> "${formatDate(date, "EEEE, dd MMMM yyyy")} $hour"
            DateFormatType.DATECOMPLETEWITHHOURWITHOUTDAY -> "${formatDate(date, "dd MMMM yyyy")} $hour"
            DateFormatType.DATEWITHOUTDAY -> formatDate(date, "dd MMMM yyyy")
            DateFormatType.DATEONLYDAY -> formatDate(date, "EEEE")
            DateFormatType.DATETLC -> formatDate(date, "EEE")
            DateFormatType.DATEMONTHYEAR -> formatDate(date, "MMMM yyyy")
            DateFormatType.DATEONLYMONTH -> formatDate(date, "MMMM")
            DateFormatType.DATEONLYMONTHTLC -> formatDate(date, "MMM")
            DateFormatType.DATEONLYYEAR -> formatDate(date, "yyyy")
        }
    }

    /**
     * Midnight of the same day in the device zone; getDaysBetween compares these.
     */
    private fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
