package requestid

import java.util.UUID

/**
 * Ids of outgoing API requests (header X-External-Service-ReqID): a new random one on each call.
 */
object RequestId {
    fun get(): UUID = UUID.randomUUID()
}
