package app.pickup2

import app.notification.ServiceType
import app.notification.TaskPushNotification
import org.junit.Assert.assertEquals
import org.junit.Test

/** The pickup-offer alert list that pushes fill: one alert per shipper hash, removal by id or hash. */
class PickUpAlertManagerTest {
    private fun offer(shipmentId: String, hash: String?) = TaskPushNotification(
        "Offer", "body", "quavivik://pickup/offer", 1, 0L, 0.0, 0.0, ServiceType.PICK_UP, "Ani", null,
        null, shipmentId, "PICKUP", "Jl. Satu", null, 60L, "", null, "1 km", hash, 1, null, null)

    @Test
    fun aNewOfferReplacesTheOlderOnesOfItsShipperButNotWithoutAHash() {
        val manager = PickUpAlertManager.instance
        manager.alerts.clear()
        manager.addAlert(offer("S1", "h1"))
        manager.addAlert(offer("S2", "h1"))
        manager.addAlert(offer("S3", "null"))
        manager.addAlert(offer("S4", "null"))
        assertEquals(listOf("S2", "S3", "S4"), manager.alerts.map { it.shipmentId })

        manager.removeAlertsById("h1")
        manager.removeAlertsById("S3")
        assertEquals(listOf("S4"), manager.alerts.map { it.shipmentId })
        manager.alerts.clear()
    }
}
