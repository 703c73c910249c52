/*
 * Gson-mapped request body pairing a task id with a confirmation code string.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default (0 and "0"), so Kotlin also generates a no-argument constructor.
 */
data class ConfirmationCodeRequest(

    @SerializedName("task_id")
    val taskId: Long = 0,
    @SerializedName("confirmation_code")
    val confirmationCode: String = "0"
)
