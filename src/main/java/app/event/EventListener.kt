/*
 * Receives a command and must call the completion handler when done.
 */
package app.event

import chat.Command

interface EventListener {
  fun onEvent2(command: Command, completionHandler: () -> Unit )
}
