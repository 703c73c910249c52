/*
 * Declares access to recorded throwables: LiveData lists or single entries to observe, plus
 * suspending deletes by age or of everything.
 */
package chucker.repository

import androidx.lifecycle.LiveData
import transactions.RecordedThrowable
import transactions.RecordedThrowableTuple

internal interface ThrowableRepository {
    fun observeThrowables(): LiveData<List<RecordedThrowableTuple>>

    fun observeThrowable(id: Long): LiveData<RecordedThrowable?>

    suspend fun deleteThrowablesOlderThan(threshold: Long)

    suspend fun clearThrowables()
}
