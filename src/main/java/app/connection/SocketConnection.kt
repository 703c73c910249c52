package app.connection

import app.command.LoginResponse
import connectionstate.State
import gj.e_2
import push.settings.ConnectionState

interface SocketConnection {
  /**
   * This is declared so Java callers must handle e_2 from connect.
   */
  @Throws(e_2::class)
  fun connect()
  fun isReady(): Boolean
  fun isConnected(): Boolean
  fun getState(): ConnectionState

  fun sendCommand(command: LoginResponse.Success)
  fun send(destination: State): Boolean
  fun flush()
  fun clearQueue()
  fun runWhenConnected(lambda: () -> Unit)
  fun scheduleReconnect(delay: Long)
  fun getSession(): Session

  fun startSession()
  fun closeSession()

  fun pause()
  fun resume()

  fun getLastActiveTime(): Long
  fun disconnect()

  fun requestStatus()
}
