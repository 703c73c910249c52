/*
 * Stand-in server area (part of StubServer): the master data of shipment/network/ShipmentApi.kt
 * that the log-in loads (the receiver relations).
 */
package stubserver

class MasterDataArea : Area {
    override fun handle(call: Call): Reply? = when ("${call.method} ${call.path}") {
        "GET shipment/masterdata/relation" -> if (call.courier() == null) Reply.unauthorized else Reply.ok(
            mapOf("data" to call.state.relations.mapIndexed { i, name -> mapOf("relation_id" to i + 1, "relation" to name) }))
        else -> null
    }
}
