/*
 * Adds the isAutoPickUp flag to User; DEFAULT 0 fills existing rows so the NOT NULL rule holds.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34To35 : Migration(34, 35) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE User ADD COLUMN isAutoPickUp INTEGER NOT NULL DEFAULT 0")
    }
}
