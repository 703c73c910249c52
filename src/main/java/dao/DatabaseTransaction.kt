package dao

import android.database.sqlite.SQLiteDatabase

object DatabaseTransaction {
    /**
     * Runs [block] in one transaction on [db]; it is committed only when the block returns, and
     * rolled back when it throws.
     */
    fun <T> runInTransaction(db: SQLiteDatabase, block: () -> T): T {
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }
}
