/*
 * Result of finishing a task, read from JSON: the task, package and history ids, a status flag, a
 * status id and an optional error message.
 */
package api.common

import com.google.gson.annotations.SerializedName

data class TaskFinishResponse(
        @field:SerializedName("task_id") val taskId: Long = 0L,
        @field:SerializedName("package_id") val packageId: String? = null,
        @field:SerializedName("history_id") val historyId: Long? = null,
        @field:SerializedName("status") val status: Boolean = false,
        @field:SerializedName("status_id") val statusId: String? = null,
        @field:SerializedName("error_message") val errorMessage: String? = null
)
