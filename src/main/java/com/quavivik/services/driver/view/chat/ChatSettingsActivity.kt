package com.quavivik.services.driver.view.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavivik.services.driver.view.app.App
import driver.storage.DriverPreferences
import javax.inject.Inject

/**
 * The chat's settings; its stored preferences come from the chat component.
 */
class ChatSettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var sharedPrefs: DriverPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        App.getInstance().chatComponent.injectChatSettings(this)
        super.onCreate(savedInstanceState)
    }
}
