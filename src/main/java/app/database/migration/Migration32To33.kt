/*
 * Adds the nullable TEXT column historyDexReason to CourierTask, so existing rows start with NULL
 * there.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32To33 : Migration(32, 33) {
    override fun migrate(db: SupportSQLiteDatabase) {

        // add column historyDexReason
        db.execSQL("ALTER TABLE CourierTask ADD COLUMN historyDexReason TEXT DEFAULT NULL")
    }
}
