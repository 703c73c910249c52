/*
 * Gson-mapped JSON holding one pickup group's id together with the shipments listed under it.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class TaskPickUpBundleResponse(
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("shipment_list")
    val shipmentList: List<TaskPickUpDetailResponse>
)
