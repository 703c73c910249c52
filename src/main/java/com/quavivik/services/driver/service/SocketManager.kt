/*
 * Holds one process-wide socket.io client for the dispatch endpoint and lets services create,
 * connect and disconnect it. initSocket must run before any other call, because mSocket is
 * lateinit and reading it earlier throws. Each later initSocket call replaces the socket with a
 * new one. All public methods synchronize on this object, so creating the socket and using it
 * don't interleave across threads.
 */
package com.quavivik.services.driver.service

import android.util.Log

import io.socket.client.Socket
import io.socket.client.IO

import java.net.URISyntaxException

object SocketManager {
    /** The socket. */
    lateinit var mSocket: Socket

    /**
     * Inits the socket.
     */
    @Synchronized
    fun initSocket() {
        try {
            val options = IO.Options().apply {
                // Uses the websocket transport only, on the /v1/dispatch/ws path. The handlers
                // registered below only log connection events.
                transports = arrayOf("websocket")
                path = "/v1/dispatch/ws"
            }

            // The setting "app.socket.base" points the socket at another server, such as a local stand-in.
            mSocket = IO.socket(
                System.getProperty("app.socket.base") ?: "https://socket.example",
                options
            )
            mSocket.on("connect"
            ) {
                logConnect(it)
            }
            mSocket.on("disconnect"
            ) {
                logDisconnect(it)
            }
            mSocket.on("connect_error"
            ) {
                logConnectError(it)
            }
        } catch (e: URISyntaxException) {
            // On a bad URI, mSocket keeps whatever it held before, so a failure on the first call
            // leaves it uninitialized.
            e.printStackTrace()
            Log.e("SOCKET IO", "FAILED")
        }
    }

    /**
     * Disconnect.
     */
    @Synchronized
    fun disconnect() {
        mSocket.disconnect()
    }

    /**
     * Connect.
     */
    @Synchronized
    fun connect() {
        mSocket.connect()
    }

    /**
     * Gets the socket instance.
     *
     * @return the socket instance
     */
    @Synchronized
    fun getSocketInstance(): Socket {
        return mSocket
    }

    private fun logConnect(args: Array<out Any>) {
        Log.d("SOCKET IO CONNECT", args.toString())
    }

    private fun logDisconnect(args: Array<out Any>) {
        Log.d("SOCKET IO DISCONNECT", args.toString())
    }

    private fun logConnectError(args: Array<out Any>) {
        Log.d("SOCKET IO ERROR", args[0].toString())
    }
}
