/*
 * Room migration 38 to 39 adds a non-null isReschedule flag defaulting to 0 and a nullable
 * rescheduleAt text column to CourierTask.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration38To39 : Migration(38, 39) {
    /** Change to add column isReschedule & rescheduleAt*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN isReschedule INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN rescheduleAt TEXT")
    }
}
