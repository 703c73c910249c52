/*
 * Declares storage of captured HTTP transactions: LiveData views of summaries, filtered summaries
 * and single transactions, plus insert and deletes. Most writes suspend. deleteTransaction is
 * blocking and returns an Int, and getAllTransactions returns a plain list rather than LiveData.
 */
package chucker.repository

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import transactions.HttpTransactionRecord

internal interface TransactionRepository {
    fun observeTransactionSummaries(): LiveData<List<HttpTransactionRecord>>

    fun searchTransactions(
        code: String,
        path: String,
    ): LiveData<List<HttpTransactionRecord>>

    suspend fun insertTransaction(transaction: HttpTransaction)

    suspend fun deleteTransactionsOlderThan(threshold: Long)

    fun deleteTransaction(transaction: HttpTransaction): Int

    suspend fun clearTransactions()

    fun observeTransaction(transactionId: Long): LiveData<HttpTransaction?>

    suspend fun getAllTransactions(): List<HttpTransaction>
}
