package app.status

/**
 * Represent the Alerting Level of Data
 */
enum class AlertLevel {
    /**
     * Declaration order sets each ordinal, so reordering changes ordinal and compareTo results.
     */
    NORMAL, WARNING, DANGER, BLOC_INFO
}
