/*
 * Holds one pair of repositories built over a single ChuckerDatabase, which init creates from a
 * context. Both getters fail until init has run.
 */
package chucker.repository

import android.content.Context
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

internal object ChuckerRepositories {
    private var throwableRepository: ThrowableRepository? = null
    private var transactionRepository: TransactionRepository? = null

    fun init(applicationContext: Context) {
        // If either repository is missing, both are rebuilt over one fresh database, so they
        // always share the same instance. Once both are set, later calls do nothing.
        if (transactionRepository == null || throwableRepository == null) {
            val db = ChuckerDatabase.create(applicationContext)
            throwableRepository = ThrowableRepositoryImpl(db)
            transactionRepository = TransactionRepositoryImpl(db)
        }
    }

    // Acts as a service locator; init must be called before the getters.
    fun getTransactionRepository(): TransactionRepository =
        checkNotNull(transactionRepository) {
            "You can't access the transaction repository if you don't initialize it!"
        }

    /**
     * checkNotNull throws IllegalStateException with the message below when init has not run.
     */
    fun getThrowableRepository(): ThrowableRepository =
        checkNotNull(throwableRepository) {
            "You can't access the throwable repository if you don't initialize it!"
        }
}
