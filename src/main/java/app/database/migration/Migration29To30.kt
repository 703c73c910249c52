/*
 * Adds the isDedicated flag to CourierTask; DEFAULT 0 lets the NOT NULL column fill existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE CourierTask ADD COLUMN isDedicated INTEGER NOT NULL DEFAULT 0")
    }
}
