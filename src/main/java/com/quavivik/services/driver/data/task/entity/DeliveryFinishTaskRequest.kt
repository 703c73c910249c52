package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * statusId has no default, so every caller must supply it; taskId falls back to 0L when omitted.
 */
data class DeliveryFinishTaskRequest(
    @c_2("task_id")
    var taskId: Long = 0L,
    @c_2("status_id")
    var statusId: String,
    @c_2("confirm")
    var confirm: ConfirmRequest? = null,
    @c_2("reason")
    var reason: ReasonRequest? = null,
    @c_2("location")
    var location: LocationRequest? = null,
    @c_2("pod_method")
    var podMethod: String? = null,
    @c_2("is_do_signed")
    var isDoSigned: Boolean = false
) {

    data class ConfirmRequest(
        @c_2("relation_id")
        var relationId: String? = null,
        @c_2("person_name")
        var personName: String
    )

    data class ReasonRequest(
        @c_2("reason_id")
        var reasonId: String,
        @c_2("note")
        var note: String? = null
    )

    /**
     * Unset coordinates default to 0.0, 0.0, which is a real point; leave location null to send no
     * position.
     */
    data class LocationRequest(
        @c_2("latitude")
        var latitude: Double = 0.0,
        @c_2("longitude")
        var longitude: Double = 0.0
    )

    /**
     * DEX, POD and CODREJ are plain string values.
     */
    companion object {
        const val DEX = "DEX"
        const val POD = "POD"

        const val CODREJ = "CODREJ"
    }
}
