package poll

/** What a poll update event (PEDI) did to the poll. */
enum class PollEventType {
    UPDATED,
    REMOVED,
}
