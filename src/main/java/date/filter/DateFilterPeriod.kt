/*
 * Lists the date filter periods, and each period holds a private display label string.
 */
package date.filter

enum class DateFilterPeriod(private val label: String) {
    TODAY("Hari ini"),
    THIS_WEEK("Minggu ini"),
    THIS_MONTH("Bulan ini"),
    LAST_MONTH("Bulan Lalu"),
    OFFLINE("offline")
}
