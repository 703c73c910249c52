/*
 * Room migration 48 to 49 adds nullable shipmentId and externalId text columns to CourierTask,
 * leaving both null on rows already stored.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration48To49 : Migration(48, 49) {
    /** Add shipmentId and externalId to CourierTask (nullable String) */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN shipmentId TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN externalId TEXT DEFAULT NULL")
    }
}
