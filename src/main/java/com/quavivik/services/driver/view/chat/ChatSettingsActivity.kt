package com.quavivik.services.driver.view.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chat.ChatClient
import app.common.util.Response
import app.ui.binding.ChatSettingsBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App
import com.sendbird.uikit.SendbirdUIKit
import driver.storage.DriverPreferences
import pushrequest.DoNotDisturbRequest
import java.util.TimeZone
import javax.inject.Inject

/**
 * The chat's settings, opened from the channel list's menu: the courier's chat nickname and the do-not-disturb switch,
 * which the chat server keeps for the courier's chat user (all day while on) and the stored preferences remember.
 */
class ChatSettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var sharedPrefs: DriverPreferences

    private lateinit var binding: ChatSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        App.getInstance().chatComponent.injectChatSettings(this)
        super.onCreate(savedInstanceState)
        binding = ChatSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolBar.toolbar.setTitle(R.string.chat_settings)
        binding.nicknameText.text = sharedPrefs.sendbirdUserNickname
        binding.disturbNameText.setText(R.string.chat_settings_do_not_disturb)
        binding.disturbSwitch.isChecked = sharedPrefs.sendbirdDoNotDisturb
        binding.disturbSwitch.setOnCheckedChangeListener { _, on -> if (on != sharedPrefs.sendbirdDoNotDisturb) setDoNotDisturb(on) }
        binding.itemDisturb.setOnClickListener { binding.disturbSwitch.toggle() }
    }

    /** Sends the setting through the chat engine; it is kept once the server takes it, else the switch goes back. */
    private fun setDoNotDisturb(on: Boolean) {
        val config = ChatClient.getChatMain().config
        val request = DoNotDisturbRequest(on, 0, 0, 23, 59, TimeZone.getDefault().id, config.session)
        config.requestQueue.sendRequestAsync(request, null) { result ->
            SendbirdUIKit.post {
                if (result is Response.Success) sharedPrefs.sendbirdDoNotDisturb = on
                else binding.disturbSwitch.isChecked = sharedPrefs.sendbirdDoNotDisturb
            }
        }
    }
}
