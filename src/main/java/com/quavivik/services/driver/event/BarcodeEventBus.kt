package com.quavivik.services.driver.event

/**
 * Barcodes scanned but not yet taken by a screen. The login screen resets it on logout, so a scan
 * made under one courier never reaches the next.
 */
object BarcodeEventBus {
    private val pendingScans = mutableListOf<String>()

    fun reset() = synchronized(pendingScans) { pendingScans.clear() }
}
