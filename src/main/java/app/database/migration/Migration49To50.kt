/*
 * Room migration 49 to 50 adds a non-null selected flag defaulting to 0 and a nullable bookingId
 * text column to DropOffParcel.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Thêm selected và bookingId vào DropOffParcel table */
class Migration49To50 : Migration(49, 50) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE DropOffParcel ADD COLUMN selected INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE DropOffParcel ADD COLUMN bookingId TEXT DEFAULT NULL")
    }
}
