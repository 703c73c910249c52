package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration39To40 : Migration(39, 40) {
    /** Migration to add recipientName to CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get NULL for recipientName.
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN recipientName TEXT")
    }
}
