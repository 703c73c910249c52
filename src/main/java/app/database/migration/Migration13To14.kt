/*
 * Room migration 13 to 14 adds timeLimit to CourierTask; because the column is NOT NULL, the
 * DEFAULT 0 is needed to fill existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14 : Migration(13, 14) {
    /** Add timeLimit column in CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN timeLimit INTEGER NOT NULL DEFAULT 0")
    }
}
