/*
 * Room migration 42 to 43 adds remainingAddTime to CourierTask as a non-null integer, set to 0 on
 * existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration42To43 : Migration(42, 43) {
    /** Add remainingAddTime column to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN remainingAddTime INTEGER NOT NULL DEFAULT 0")
    }
}
