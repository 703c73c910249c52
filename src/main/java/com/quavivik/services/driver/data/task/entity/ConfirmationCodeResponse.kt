/*
 * Gson-mapped response carrying shipment, booking and group ids, plus optional lists of pickup
 * detail and bundle entries.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * Both list fields are nullable and have no default, so callers must check them for null.
 */
data class ConfirmationCodeResponse(
    @SerializedName("shipment_id")
    var shipmentId: String = "",
    @SerializedName("booking_id")
    var bookingId: String = "",
    @SerializedName("group_id")
    var groupId: String = "",
    @SerializedName("shipment_list")
    var shipmentList: List<TaskPickUpDetailResponse>?,
    @SerializedName("bundle_list")
    val bundleList: List<TaskPickUpBundleResponse>?
)
