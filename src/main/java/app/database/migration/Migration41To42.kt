/*
 * Room migration 41 to 42 adds a nullable bundleList text column to CourierTask, null for rows
 * already stored.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration41To42 : Migration(41, 42) {
    /** Add bundleList column to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN bundleList TEXT DEFAULT NULL")
    }
}
