package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * The ids default to empty strings, but the nullable lists have no default and must always be
 * passed.
 */
data class ConfirmationCodeResponse(
    @c_2("shipment_id")
    var shipmentId: String = "",
    @c_2("booking_id")
    var bookingId: String = "",
    @c_2("group_id")
    var groupId: String = "",
    @c_2("shipment_list")
    var shipmentList: List<TaskPickUpDetailResponse>?,
    @c_2("bundle_list")
    val bundleList: List<TaskPickUpBundleResponse>?
)
