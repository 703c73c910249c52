/*
 * Room migration 21 to 22 adds isReturnDO to CourierTask as a non-null integer, and every existing
 * row gets 0.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration21To22 : Migration(21, 22) {
    /** Add isReturnDO column to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN isReturnDO INTEGER NOT NULL DEFAULT 0")
    }
}
