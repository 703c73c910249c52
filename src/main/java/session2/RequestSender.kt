/*
 * Defines the sending contract that RequestDispatcher implements. API requests either return a
 * Future or report through a callback, websocket commands take a lazy flag, and pending request
 * ids can be queried.
 */
package session2

import app.command.BaseError
import app.command.Command
import app.common.util.Response
import app.event.EventListener
import app.net.ResultCallback
import chat.Request
import com.sendbird.android.shadow.com.google.gson.JsonObject
import java.util.concurrent.Future

internal interface RequestSender : EventListener {
    fun setReconnectHandler(reconnect: (() -> Unit)?)

    fun sendRequest(apiRequest: Request, requestId: String? = null): Future<Response<JsonObject>>
    fun sendRequestAsync(apiRequest: Request, requestId: String? = null, responseHandler: ResultCallback<JsonObject>? = null)

    fun sendCommand(lazy: Boolean, wsRequest: Command, responseHandler: ResultCallback<BaseError>?)

    fun hasPendingRequest(requestId: String): Boolean
}
