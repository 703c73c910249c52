/*
 * Stand-in server area (part of StubServer): the endpoints the task screens call besides those of
 * TaskArea. Extra pickup time: a courier may add time to an open pickup of theirs, up to
 * MAX_EXTRA_MINUTES per task and MAX_COURIER_EXTRA_MINUTES over all their tasks. Reasons asked for one of the courier's parcels (the reason
 * search with a shipment or package id): the reasons of that task's kind, pickup or delivery.
 * A pickup started and confirmed with its proof (the giver's name and at least one photo): the
 * open pickup is picked up. A delivery's finish place is checked against the recipient's place
 * (RECIPIENT_PLACE for every task here): within MAX_DELIVERY_METRES it is valid.
 */
package stubserver

class TaskScreensArea : Area {
    override fun handle(call: Call): Reply? {
        val route = "${call.method} ${call.path}"
        if (route == "GET shipment/masterdata/reason") return reasonsForParcel(call)
        if (route == "POST shipment/task/me/pickup/start") return startPickup(call)
        if (route == "POST shipment/task/me/delivery/location/validate") return validateLocation(call)
        if (route != "POST shipment/task/me/add_pickup_time") return null
        val courier = call.courier() ?: return Reply.unauthorized
        val task = call.state.tasks.tasks.firstOrNull {
            it.courierId == courier.id && it.id == call.body.get("task_id")?.asLong
        } ?: return Reply.error(404, 2004, "No such task")
        if (task.type == "DELIVERY" || task.status != "CRRBUY") return Reply.error(400, 2010, "Extra time is only for open pickups")
        val minutes = call.body.get("additional_time")?.asInt ?: 0
        val courierMinutes = call.state.tasks.tasks.filter { it.courierId == courier.id }.sumOf { it.extraMinutes }
        if (minutes <= 0 || task.extraMinutes + minutes > MAX_EXTRA_MINUTES || courierMinutes + minutes > MAX_COURIER_EXTRA_MINUTES) {
            return Reply.error(400, 2011, "Extra time limit reached")
        }
        task.extraMinutes += minutes
        return Reply.ok(mapOf("success" to true, "message" to "Pickup time extended by $minutes minutes"))
    }

    private fun startPickup(call: Call): Reply {
        val courier = call.courier() ?: return Reply.unauthorized
        val task = call.state.tasks.tasks.firstOrNull {
            it.courierId == courier.id && it.id == call.body.get("task_id")?.asLong && it.type != "DELIVERY"
        } ?: return Reply.error(404, 2004, "No such pickup")
        val giver = call.body.getAsJsonObject("confirm")?.get("person_name")?.asString
        val photos = call.body.getAsJsonArray("pickup_proof_image")?.size() ?: 0
        val error = when {
            task.status != "CRRBUY" -> "The pickup is not open"
            giver.isNullOrBlank() || photos == 0 -> "The giver's name and a proof photo are needed"
            else -> null
        }
        if (error == null) task.status = "CRRPIC"
        return Reply.ok(mapOf("task_id" to task.id, "package_id" to task.shipmentId, "history_id" to task.id,
            "status" to (error == null), "status_id" to task.status, "error_message" to error))
    }

    private fun validateLocation(call: Call): Reply {
        val courier = call.courier() ?: return Reply.unauthorized
        call.state.tasks.tasks.firstOrNull { it.courierId == courier.id && it.id == call.body.get("task_id")?.asLong }
            ?: return Reply.error(404, 2004, "No such task")
        val at = call.body.getAsJsonObject("location")
        // The haversine distance on a sphere of the earth's mean radius.
        val (lat1, lat2) = Math.toRadians(at.get("latitude").asDouble) to Math.toRadians(RECIPIENT_PLACE.first)
        val dLon = Math.toRadians(RECIPIENT_PLACE.second - at.get("longitude").asDouble)
        val h = Math.pow(Math.sin((lat2 - lat1) / 2), 2.0) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2.0)
        val metres = 2 * 6_371_000 * Math.asin(Math.sqrt(h))
        val valid = metres <= MAX_DELIVERY_METRES
        return Reply.ok(mapOf("is_valid_location" to valid,
            "message" to if (valid) "" else "You are ${metres.toInt()} m from the recipient's address",
            "real_location" to mapOf("latitude" to RECIPIENT_PLACE.first, "longitude" to RECIPIENT_PLACE.second)))
    }

    private fun reasonsForParcel(call: Call): Reply? {
        val courier = call.courier() ?: return null
        val task = call.state.tasks.tasks.firstOrNull { it.courierId == courier.id && it.shipmentId == call.query["q"] }
            ?: return null
        val kind = if (task.type == "DELIVERY") "DELIVERY" else "PICKUP"
        return Reply.ok(mapOf("data" to call.state.tasks.reasons.filter { it.type == kind }.map {
            mapOf("reason_id" to it.id, "reason" to it.text, "is_shipment" to true, "is_package" to true, "is_courier" to true)
        }))
    }

    companion object {
        const val MAX_EXTRA_MINUTES = 60
        const val MAX_COURIER_EXTRA_MINUTES = 120
        const val MAX_DELIVERY_METRES = 500f
        val RECIPIENT_PLACE = -6.2 to 106.8
    }
}
