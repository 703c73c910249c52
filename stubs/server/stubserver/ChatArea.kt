/*
 * Stand-in server area (part of StubServer): the courier's agent (shipment/network/ShipmentApi.kt
 * getCourierAgents), whom the chat opens with; from ServerState.agents.
 */
package stubserver

class ChatArea : Area {
    override fun handle(call: Call): Reply? = when ("${call.method} ${call.path}") {
        "GET shipment/courier-agent" -> {
            val courier = call.courier()
            val agent = courier?.let { call.state.agents[it.id] }
            when {
                courier == null -> Reply.unauthorized
                agent == null -> Reply.error(404, 404, "The courier has no agent")
                else -> Reply.ok(agent)
            }
        }
        else -> null
    }
}
