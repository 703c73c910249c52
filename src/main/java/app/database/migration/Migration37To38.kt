/*
 * Room migration 37 to 38 adds isSupportReschedule to CourierTask as a non-null integer, so
 * existing rows start at 0.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration37To38 : Migration(37, 38) {
    /** Change to add isSupportReschedule*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN isSupportReschedule INTEGER NOT NULL DEFAULT 0")
    }
}
