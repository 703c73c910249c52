/*
 * Declares what a socket connection must offer: connecting, readiness and connection checks,
 * sending commands and states, flushing or clearing a queue, work deferred until connected,
 * reconnect scheduling, session, pause and disconnect control, plus its user manager, reporter and
 * last active time.
 */
package app.connection

import app.command.LoginResponse
import connectionstate.State
import com.sendbird.android.exception.SendbirdException
import push.settings.CurrentUserManager

interface SocketConnection {
  /**
   * This is declared so Java callers must handle SendbirdException from connect.
   */
  @Throws(SendbirdException::class)
  fun connect()
  fun isReady(): Boolean
  fun isConnected(): Boolean
  val currentUserManager: CurrentUserManager
  val connectionReporter: ConnectionReporter

  fun sendCommand(command: LoginResponse.Success)
  fun send(destination: State): Boolean
  fun flush()
  fun clearQueue()
  fun runWhenConnected(lambda: () -> Unit)
  fun scheduleReconnect(delay: Long)

  fun startSession()
  fun closeSession()

  fun pause()
  fun resume()

  val lastActiveTime: Long
  fun disconnect()

  fun requestStatus()
}
