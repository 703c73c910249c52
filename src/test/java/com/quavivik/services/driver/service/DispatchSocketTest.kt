/*
 * Starts a DispatchSocketServer, points the app.socket.base property at it, and drives
 * SocketManager's shared socket: init, listeners, connect, a subscribe emit and a dispatch event
 * sent from the server. Two latches carry the socket's callbacks over to the test thread. A
 * polling loop waits for the server to record the subscription. The finally block disconnects,
 * clears the property and stops the server even when an assertion fails.
 */
package com.quavivik.services.driver.service

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.DispatchSocketServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The dispatch socket: the courier is subscribed over the socket the service keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DispatchSocketTest {
    @Test
    fun subscribesTheCourierAndReceivesDispatchEvents() {
        val server = DispatchSocketServer().start()
        System.setProperty("app.socket.base", server.baseUrl)
        try {
            // initSocket must run after the property is set, and getSocketInstance after
            // initSocket. Listeners are attached before connect, so the connect event cannot slip
            // past.
            SocketManager.initSocket()
            val connected = CountDownLatch(1)
            val received = CountDownLatch(1)
            var event: Any? = null
            val socket = SocketManager.getSocketInstance()
            socket.on("connect") { connected.countDown() }
            // it[0] is the event's first argument. It is stored before countDown, so it is in
            // place once the await below returns.
            socket.on("dispatch") { event = it[0]; received.countDown() }
            SocketManager.connect()
            assert(connected.await(60, TimeUnit.SECONDS))
            // WebSocketService.subscribeCourier sends this payload for courier 42.
            socket.emit("subscribe", "{\"courier_id\" : \"42\"}")
            val deadline = System.currentTimeMillis() + 60_000
            // Checks every 20 ms, for up to a minute of wall-clock time, whether the server has
            // recorded the subscribe.
            while (server.subscribed.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(listOf("42"), server.subscribed.toList())
            server.emit("dispatch", "offer 7")
            assert(received.await(60, TimeUnit.SECONDS))
            assertEquals("offer 7", event)
        } finally {
            SocketManager.disconnect()
            System.clearProperty("app.socket.base")
            server.stop()
        }
    }
}
