package history2

/**
 * History filter choices, each carrying a fixed integer code: 0, 1 or 2.
 */
enum class HistoryFilter(val code: Int) {
    ALL(0), SUCCESS(1), FAILURE(2)
}
