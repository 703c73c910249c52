/*
 * Gson request body for a task transfer, with a courier id, a transfer type, a reason id and a
 * list of TransferData entries.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.domain.task.entity.TaskType

/**
 * transferType defaults to the piority value of TaskType.PICK_UP unless the caller sets it.
 */
data class DataRequestTransfer(
    @SerializedName("courier_id")
    var courierId: Long = 0L,
    @SerializedName("transfer_type")
    var transferType: String = TaskType.PICK_UP.piority,
    @SerializedName("reason_id")
    var reasonId: String,
    @SerializedName("transfer_data")
    var transferData: List<TransferData>
)
