/*
 * Stat kinds, each carrying the string written as stat_type in JSON.
 */
package app.stats

enum class StatType(val value: String) {
    API_RESULT("api:result"),
    WS_CONNECT("ws:connect");
}
