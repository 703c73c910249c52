/*
 * Holds a task's delivery proof: a signature, photo strings and an optional history id.
 */
package com.quavivik.services.driver.domain.task.entity

data class DeliveryProof(
    val taskId: Long,
    val historyId: Long? = null,
    val signature: String,
    val proofPhotos: List<String>
) {
    /**
     * Table and column name constants; COLUMN_ID names the taskId column.
     */
    companion object {
        const val TABLE_NAME = "DeliveryProof"
        const val COLUMN_ID = "taskId"
        const val SIGNATURE = "signature"
    }
}
