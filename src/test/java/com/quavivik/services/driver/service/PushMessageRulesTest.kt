/*
 * Builds RemoteMessages from a Bundle and checks the model that NotificationMapper.map returns for
 * each click_action: which class it picks and which fields it derives from the data. The message
 * helper fixes the send time, so fields computed from time have known values. Unknown actions fall
 * back to a plain PushNotification.
 */
package com.quavivik.services.driver.service

import android.app.Application
import android.os.Bundle
import app.mapper.NotificationMapper
import app.notification.PushNotification
import app.notification.TaskPushNotification
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shipment.model.ShipmentNotification

/** How a push's data becomes the model its receiver gets (NotificationMapper's rules). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageRulesTest {

    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        // google.sent_time is in milliseconds, so 1,000,000 is 1,000 seconds after the epoch. The
        // expiry asserted below is counted from this.
        putLong("google.sent_time", 1_000_000L)
        data.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun anOfferExpiresWhenTheServerSaysCountedFromItsSendTime() {
        // 00:18:10Z is 1,090 seconds after the epoch. 1,090 minus the 1,000-second send time gives
        // 90. shipper_hash carries the text null, and the mapper reports that as no hash.
        val offer = NotificationMapper.map(message("click_action" to "quavivik://pickup/offer",
            "expired_at" to "1970-01-01T00:18:10Z", "shipment_id" to "SHP-1", "shipper_hash" to "null")) as TaskPushNotification
        assertTrue(offer.isPickUpAlert())
        // Sent at 1,000 s, expiring at 1,090 s.
        assertEquals(90L, offer.expiredSecond)
        assertFalse(offer.hasShipperHash)
        // No package count is sent, yet totalPackage comes out as 1.
        assertEquals(1, offer.totalPackage)
    }

    @Test
    fun unknownActionsStayPlainAndRescheduleDefaultsToSuccess() {
        val plain = NotificationMapper.map(message("click_action" to "quavivik://instruct", "title" to "Go"))
        // The exact class is compared rather than using an is check, so a subclass would fail
        // this.
        assertEquals(PushNotification::class.java, plain.javaClass)
        assertTrue(plain.isLocationInstruct())
        val reschedule = NotificationMapper.map(message("click_action" to "quavivik://pickup/reschedule")) as ShipmentNotification
        // The data carries no success or selfAssign field, yet both come out true.
        assertTrue(reschedule.success && reschedule.selfAssign)
    }
}
