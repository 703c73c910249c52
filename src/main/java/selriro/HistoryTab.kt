/*
 * Tabs of the history list; each code equals its pager position.
 */
package selriro

enum class HistoryTab(val code: Int) {
    ALL(0),
    DRIVER(1),
    SYSTEM(2)
}
