/*
 * Lists four sync modes as plain constants with no attached values.
 */
package app.sync

public enum class SyncMode {
    MANUAL_SYNC,

    AUTO_SYNC,

    SYNC_ON_LOCATION,

    ONLINE_SYNC,
}
