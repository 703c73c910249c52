/*
 * Room migration 43 to 44 adds a nullable senderName text column to CourierTask, null on existing
 * rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration43To44 : Migration(43, 44) {
    /** Add senderName column to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN senderName TEXT DEFAULT NULL")
    }
}
