/*
 * Implements throwable access by handing each call to the database's throwable DAO, fetched again
 * on every call. Reads return the DAO's LiveData directly, except the single-item read, which
 * passes through distinctUntilChanged to drop repeated values.
 */
package chucker.repository

import androidx.lifecycle.LiveData
import chucker.livedata.distinctUntilChanged
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import transactions.RecordedThrowable
import transactions.RecordedThrowableTuple

internal class ThrowableRepositoryImpl(
    private val database: ChuckerDatabase,
) : ThrowableRepository {
    override fun observeThrowables(): LiveData<List<RecordedThrowableTuple>> {
        return database.throwableDao().getTuples()
    }

    override fun observeThrowable(id: Long): LiveData<RecordedThrowable?> {
        val liveData = database.throwableDao().getById(id)
        // This uses distinctUntilChanged's default comparison, unlike the transaction read, which
        // compares content.
        return liveData.distinctUntilChanged()
    }

    override suspend fun deleteThrowablesOlderThan(threshold: Long) {
        database.throwableDao().deleteBefore(threshold)
    }

    override suspend fun clearThrowables() {
        database.throwableDao().deleteAll()
    }
}
