/*
 * Adds two nullable REAL columns, distance and actualDistance, to CourierTask; existing rows hold
 * NULL in both.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29 : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE CourierTask ADD COLUMN distance REAL")
        db.execSQL("ALTER TABLE CourierTask ADD COLUMN actualDistance REAL")
    }
}
