package com.quavivik.services.driver.view.app

import com.google.firebase.FirebaseApp
import stubserver.ChatServer

/**
 * The application as this host starts it: on a device, Firebase's init provider (a manifest content
 * provider) starts the default Firebase app before Application.onCreate; Robolectric starts no
 * providers, so this does that first and then runs App.onCreate whole. robolectric.properties names
 * it as the tests' application. App's start signs the courier in to chat through the chat engine, so the engine's
 * server is the chat server stand-in: one for the run, unless a test points app.chat.server at its own.
 */
class HostApp : App() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        if (System.getProperty("app.chat.server") == null) System.setProperty("app.chat.server", chat.address)
        super.onCreate()
    }

    private companion object {
        val chat by lazy { ChatServer().start() }
    }
}
