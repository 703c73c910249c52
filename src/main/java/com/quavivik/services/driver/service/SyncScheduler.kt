package com.quavivik.services.driver.service

import app.sync.SyncMode
import session.DriverSession

/**
 * Marks a sync of the given mode as running (true) or finished (false), so that a second start of
 * the same mode waits for the first.
 */
object SyncScheduler {
    fun applySyncSchedule(method: SyncMode?, running: Boolean) {
        method?.let { DriverSession.getInstance().setOngoingSync(it, running) }
    }
}
