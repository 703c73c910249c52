/*
 * Takes the Application that Robolectric created from the manifest and checks what its startup
 * left in place. That covers the App.instance singleton, both component graphs, a Remote Config
 * default read from XML, and the Sendbird UIKit adapter, fragment factory, collection state and
 * push handler.
 */
package com.quavivik.services.driver.start

import app.sync.ServiceComponent
import chat2.ChatConfig
import chat2.ChatFragmentFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.view.app.App
import com.sendbird.android.push.SendbirdPushHelper
import com.sendbird.uikit.SendbirdUIKit
import injection.AppComponent
import messaging.PushMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The application's start runs whole, as Android starts it (the manifest's App). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartBuildsItsGraphsReadsRemoteConfigDefaultsAndInitialisesTheChatKit() {
        val app = RuntimeEnvironment.getApplication() as App
        // The identity check (===) shows that App.instance holds the very object Robolectric
        // created.
        assertTrue(App.instance === app)
        // This passes for any class whose full name begins with the component's name, not only for
        // the component type itself.
        assertTrue(app.getAppComponent().javaClass.name.startsWith(AppComponent::class.java.name))
        assertTrue(app.getServiceComponent().javaClass.name.startsWith(ServiceComponent::class.java.name))
        // The XML defaults stand until a fetch activates other values.
        assertEquals(true, FirebaseRemoteConfig.getInstance().getBoolean("da_chat_pos"))
        assertTrue(SendbirdUIKit.adapter is ChatConfig)
        assertTrue(SendbirdUIKit.fragmentFactory is ChatFragmentFactory)
        assertEquals(SendbirdUIKit.CollectionState.Light, SendbirdUIKit.collectionState)
        assertTrue(SendbirdPushHelper.handler is PushMessageHandler)
    }
}
