/*
 * Implements transaction storage on the database's transaction DAO. It turns search terms into
 * LIKE-style patterns and copies the generated row id back onto each inserted transaction. It also
 * filters the single-transaction LiveData by content, so a reloaded row with equal content is not
 * pushed to observers.
 */
package chucker.repository

import androidx.lifecycle.LiveData
import chucker.dao.TransactionDao
import chucker.livedata.distinctUntilChanged
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import transactions.HttpTransactionRecord

internal class TransactionRepositoryImpl(
    private val database: ChuckerDatabase,
) : TransactionRepository {
    /**
     * Read from the database on every access rather than cached.
     */
    private val transactionDao: TransactionDao
        get() = database.transactionDao()

    override fun observeTransactionSummaries(): LiveData<List<HttpTransactionRecord>> {
        return transactionDao.getRecords()
    }

    override fun searchTransactions(
        code: String,
        path: String,
    ): LiveData<List<HttpTransactionRecord>> {
        // Example: code "20" and path "users" give "20%" and "%users%", so codes must start with
        // 20 and paths must contain users. An empty path becomes "%", and an empty code also
        // yields "%".
        val queryPath = if (path.isNotEmpty()) "%$path%" else "%"
        return transactionDao.getFilteredRecords("$code%", queryPath)
    }

    override suspend fun insertTransaction(transaction: HttpTransaction) {
        val rowId = transactionDao.insert(transaction)
        // The entity is changed in place so the caller can read its new id. A null row id leaves
        // 0.
        transaction.id = rowId ?: 0
    }

    override suspend fun deleteTransactionsOlderThan(threshold: Long) {
        transactionDao.deleteBefore(threshold)
    }

    override fun deleteTransaction(transaction: HttpTransaction): Int {
        return transactionDao.delete(transaction)
    }

    override suspend fun clearTransactions() {
        transactionDao.deleteAll()
    }

    override fun observeTransaction(transactionId: Long): LiveData<HttpTransaction?> {
        val liveData = transactionDao.getById(transactionId)
        // Compares content rather than object identity, so a fresh object with equal content is
        // filtered out.
        return liveData.distinctUntilChanged(comparator = TransactionContentComparator.instance)
    }

    override suspend fun getAllTransactions(): List<HttpTransaction> {
        return transactionDao.getAll()
    }

    // A missing previous value counts as unchanged.
    private class TransactionContentComparator private constructor() :
        (HttpTransaction?, HttpTransaction?) -> Boolean {
        override fun invoke(oldItem: HttpTransaction?, newItem: HttpTransaction?): Boolean {
            return oldItem?.hasTheSameContent(newItem) ?: true
        }

        companion object {
            /**
             * Stateless, so one shared instance serves every observer. The private constructor
             * keeps it the only one.
             */
            val instance = TransactionContentComparator()
        }
    }
}
