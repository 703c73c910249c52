/*
 * Declares one injection entry point for each of four service types and two broadcast receiver
 * types, so each component can hand itself to an implementation that supplies its dependencies.
 * Every method takes the component instance as target and returns nothing, so anything injected
 * can only reach the component through the target itself.
 */
package app.di2

import com.quavivik.services.driver.broadcastreceiver.IdleAppReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpOfferActionReceiver
import com.quavivik.services.driver.service.AutoSyncService
import com.quavivik.services.driver.service.DropOffReminderService
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.service.location.DispatchLocationService

interface ServiceInjector {

    fun injectWebSocketService(target: WebSocketService)

    fun injectDispatchLocationService(target: DispatchLocationService)

    fun injectDropOffReminderService(target: DropOffReminderService)

    fun injectAutoSyncService(target: AutoSyncService)

    fun injectIdleAppReceiver(target: IdleAppReceiver)

    fun injectPickUpOfferActionReceiver(target: PickUpOfferActionReceiver)
}
