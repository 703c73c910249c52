/*
 * Adds the totalPickup and totalDelivery counters to CourierTask; both are NOT NULL, so DEFAULT 0
 * fills them for every existing row.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration35To36 : Migration(35, 36) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE CourierTask ADD COLUMN totalPickup INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE CourierTask ADD COLUMN totalDelivery INTEGER NOT NULL DEFAULT 0")
    }
}
