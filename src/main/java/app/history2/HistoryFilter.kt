/*
 * Status filters for the history tabs, each keyed by its tab position.
 */
package app.history2

enum class HistoryFilter(val value: Int) {
    ALL(0), WAITING(1), SUCCESS(2), CANCEL(3), REJECT(4), IGNORE(5)
}
