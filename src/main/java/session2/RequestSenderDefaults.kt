package session2

import app.common.util.Response
import app.net.ResultCallback
import chat.Request
import com.sendbird.android.shadow.com.google.gson.JsonObject
import java.util.concurrent.Future

/** The request sender's calls with their defaults spelled out, as the channel classes call them. */
internal object RequestSenderDefaults {
    fun send(sender: RequestSender, request: Request, requestId: String?): Future<Response<JsonObject>> =
        sender.sendRequest(request, requestId)

    fun sendAsync(sender: RequestSender, request: Request, requestId: String?, handler: ResultCallback<JsonObject>?) =
        sender.sendRequestAsync(request, requestId, handler)
}
