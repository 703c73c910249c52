package api.common

import c8.c_2

/**
 * taskId defaults to 0 and status to false. The remaining fields default to null.
 */
data class TaskFinishResponse(
        @field:c_2("task_id") val taskId: Long = 0L,
        @field:c_2("package_id") val packageId: String? = null,
        @field:c_2("history_id") val historyId: Long? = null,
        @field:c_2("status") val status: Boolean = false,
        @field:c_2("status_id") val statusId: String? = null,
        @field:c_2("error_message") val errorMessage: String? = null
)
