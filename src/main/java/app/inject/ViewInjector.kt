/*
 * Declares injection methods for three chat-related targets; an implementation supplies
 * dependencies into each object passed to it.
 */
package app.inject

import chat2.ChatConfig
import chat2.ChatProfileProvider
import com.quavivik.services.driver.view.chat.ChatSettingsActivity

interface ViewInjector {
    fun injectShipmentTarget(target: ChatProfileProvider)
    fun injectChatSettings(target: ChatSettingsActivity)
    fun injectProfileTarget(target: ChatConfig)
}
