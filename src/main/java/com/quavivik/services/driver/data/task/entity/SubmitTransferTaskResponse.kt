/*
 * Gson-mapped reply to a transfer task submission: a numeric status code and a message.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class SubmitTransferTaskResponse(

    @SerializedName("status_code")
    var statusCode: Int,

    @SerializedName("message")
    var message: String
)
