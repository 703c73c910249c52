package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Both fields have defaults, so it builds with no arguments; the code defaults to "0".
 */
data class ConfirmationCodeRequest(

    @c_2("task_id")
    val taskId: Long = 0,
    @c_2("confirmation_code")
    val confirmationCode: String = "0"
)
