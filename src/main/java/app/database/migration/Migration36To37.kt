/*
 * Room migration 36 to 37 adds totalQuantity and totalPacket to CourierTask as non-null integers,
 * and both are set to 0 on existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration36To37 : Migration(36, 37) {
    /** Change to add total quantity and packet*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN totalQuantity INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN totalPacket INTEGER NOT NULL DEFAULT 0")
    }
}
