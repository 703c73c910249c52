/*
 * Builds the Gson body that reports how a delivery task ended, with each property written under
 * its snake_case key; confirmation, reason and location are optional nested objects.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * statusId has no default, so each caller must pass it; taskId falls back to 0 and isDoSigned to
 * false.
 */
data class DeliveryFinishTaskRequest(
    @SerializedName("task_id")
    var taskId: Long = 0L,
    @SerializedName("status_id")
    var statusId: String,
    @SerializedName("confirm")
    var confirm: ConfirmRequest? = null,
    @SerializedName("reason")
    var reason: ReasonRequest? = null,
    @SerializedName("location")
    var location: LocationRequest? = null,
    @SerializedName("pod_method")
    var podMethod: String? = null,
    @SerializedName("is_do_signed")
    var isDoSigned: Boolean = false
) {

    data class ConfirmRequest(
        @SerializedName("relation_id")
        var relationId: String? = null,
        @SerializedName("person_name")
        var personName: String
    )

    data class ReasonRequest(
        @SerializedName("reason_id")
        var reasonId: String,
        @SerializedName("note")
        var note: String? = null
    )

    data class LocationRequest(
        @SerializedName("latitude")
        var latitude: Double = 0.0,
        @SerializedName("longitude")
        var longitude: Double = 0.0
    )

    /**
     * Plain string codes kept with the request; nothing in the type ties them to statusId or
     * podMethod.
     */
    companion object {
        const val DEX = "DEX"
        const val POD = "POD"

        const val CODREJ = "CODREJ"
    }
}
