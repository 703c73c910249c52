/*
 * Gson request body wrapping a list of transfer entries under the "data" key.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class SubmitTransferTaskRequest(
    @SerializedName("data")
    var data: List<DataRequestTransfer>
)
