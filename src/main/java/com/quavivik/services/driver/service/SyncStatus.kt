package com.quavivik.services.driver.service

/**
 * The kind of sync notification shown: NORMAL while syncing or on a plain result, SUCCESS when
 * the queued data has been sent.
 */
enum class SyncStatus {
    NORMAL,
    SUCCESS
}
