/*
 * Room migration 44 to 45 adds remainingAddTimeTask to CourierTask as a non-null integer, 0 on
 * every existing row.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration44To45 : Migration(44, 45) {
    /** Add remainingAddTimeTask column to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN remainingAddTimeTask INTEGER NOT NULL DEFAULT 0")
    }
}
