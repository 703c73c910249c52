/*
 * Room migration 15 to 16 adds a nullable productType text column to CourierTask, so existing rows
 * keep null there.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration15To16 : Migration(15, 16) {
    /** Add productType column in CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN productType TEXT DEFAULT NULL")
    }
}
