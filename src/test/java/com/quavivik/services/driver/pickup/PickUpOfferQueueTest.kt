/*
 * Checks how PickUpAlertManager's queue treats shipper hashes. An offer with the same hash as a
 * queued one replaces it, while offers whose hash is null or the text "null" are all kept.
 * removeAlertsById is shown removing entries by hash as well as by shipment id.
 */
package com.quavivik.services.driver.pickup

import android.app.Application
import app.notification.ServiceType
import app.notification.TaskPushNotification
import app.pickup2.PickUpAlertManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pending-offer queue the overlay and the offer screen read (PickUpAlertManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickUpOfferQueueTest {

    /**
     * Only the shipment id and shipper hash vary between offers, and every other field is fixed.
     */
    private fun offer(shipmentId: String, shipperHash: String?) = TaskPushNotification(
        "Pickup", "New pickup", "PICK_UP", shipmentId.hashCode(), System.currentTimeMillis(), 0.0, 0.0,
        ServiceType.PICK_UP, "Budi", null, 1L, shipmentId, "REG", "Jl. Mawar 1", null, 120,
        "", null, "1 km", shipperHash, 1, null, null
    )

    @After
    fun clear() = PickUpAlertManager.instance.alerts.clear()

    @Test
    fun aNewOfferFromTheSameShipperReplacesTheOlderOneAndUnhashedOffersStack() {
        val manager = PickUpAlertManager.instance
        manager.addAlert(offer("S1", "hash"))
        manager.addAlert(offer("S2", "hash"))
        manager.addAlert(offer("S3", "null"))
        manager.addAlert(offer("S4", null))
        // S1 is queued, S2 has the same hash and replaces it, and S3 and S4 have no real hash and
        // are appended, which gives S2, S3, S4.
        assertEquals(listOf("S2", "S3", "S4"), manager.alerts.map { it.shipmentId })

        manager.removeAlertsById("hash")
        manager.removeAlertsById("S3")
        // Removing "hash" drops S2 and removing "S3" drops S3, which leaves S4.
        assertEquals(listOf("S4"), manager.alerts.map { it.shipmentId })
    }
}
