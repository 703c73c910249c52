/*
 * Room migration 47 to 48 adds isPickUpOutsideRadius to the Reason table as a non-null integer, 0
 * on existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration47To48 : Migration(47, 48) {
    /** Add isPickUpOutsideRadius column to Reason table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Reason ADD COLUMN isPickUpOutsideRadius INTEGER NOT NULL DEFAULT 0")
    }
}
