/*
 * Turns offer-bubble broadcasts into RxJava events. sendOfferNotification packs a customer name, a
 * body and an expired flag into a package-scoped broadcast. onReceive adds the current pick-up
 * alert count as a string and emits either a Pair on the expired subject or a Triple on the offer
 * subject. Registering this receiver happens elsewhere, and subscribers see only events emitted
 * after they subscribe.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.pickup2.PickUpAlertManager
import com.quavivik.services.driver.view.app.App
import io.reactivex.subjects.PublishSubject

class BubbleNotifOfferReceiver : BroadcastReceiver() {
    companion object {
        private const val bubbleNotifIncomingEntity = "BUBBLE_NOTIF_OFFER_CUST_NAME"
        private const val bubbleNotifBody = "BUBBLE_NOTIF_OFFER_BODY_OFFER"
        private const val bubbleNotifExpired = "BUBBLE_NOTIF_OFFER_BODY_EXPIRED"
        private const val bubbleOfferAction = "com.quavivik.services.driver.BUBBLE_OFFER_RECEIVED"

        fun sendOfferNotification(custName: String, body: String?, isExpired: Boolean) {
            val menuIntent = Intent()
            menuIntent.putExtras(Bundle().apply {
                putString(bubbleNotifIncomingEntity, custName)
                // If body is null, custName is sent in its place, so the receiver's non-null body
                // check passes whenever a name was sent.
                putString(bubbleNotifBody, body ?: custName)
                putBoolean(bubbleNotifExpired, isExpired)
            })
            menuIntent.action = bubbleOfferAction
            menuIntent.setPackage(App.instance.packageName)
            App.instance.sendBroadcast(menuIntent)
        }
    }

    private val offerSubject = PublishSubject.create<Triple<String, String, String>>()

    fun getOfferSubject(): PublishSubject<Triple<String, String, String>> = offerSubject

    private val expiredOfferSubject = PublishSubject.create<Pair<String, String>>()

    fun getExpiredOfferSubject(): PublishSubject<Pair<String, String>> = expiredOfferSubject

    override fun onReceive(context: Context?, intent: Intent?) {
        val custName = intent?.getStringExtra(bubbleNotifIncomingEntity)
        val body = intent?.getStringExtra(bubbleNotifBody)
        val isExpired = intent?.getBooleanExtra(bubbleNotifExpired, false)
        // isExpired is null only when the intent is null. A missing flag reads as false and takes
        // the offer branch.
        if (custName != null && body != null && isExpired != null) {
            // The count is read when the broadcast is delivered. For example, with 3 alerts held,
            // an offer emits Triple("3", custName, body).
            val alertCount = PickUpAlertManager.instance.alerts.size.toString()
            if (isExpired) {
                expiredOfferSubject.onNext(Pair(alertCount, custName))
            } else {
                offerSubject.onNext(Triple(alertCount, custName, body))
            }
        }
    }
}
