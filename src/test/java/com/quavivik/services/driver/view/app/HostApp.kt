package com.quavivik.services.driver.view.app

import com.google.firebase.FirebaseApp

/**
 * The application as this host starts it: on a device, Firebase's init provider (a manifest content
 * provider) starts the default Firebase app before Application.onCreate; Robolectric starts no
 * providers, so this does that first and then runs App.onCreate whole. robolectric.properties names
 * it as the tests' application.
 */
class HostApp : App() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
