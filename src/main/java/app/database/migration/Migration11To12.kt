/*
 * Room migration from schema 11 to 12 adds a nullable products text column to CourierTask, leaving
 * existing rows null.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12 : Migration(11, 12) {
    /** Add products column in CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN products TEXT DEFAULT NULL")
    }
}
