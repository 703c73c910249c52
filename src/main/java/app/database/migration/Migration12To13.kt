/*
 * Room migration 12 to 13 adds nullable customerName and customerPhoneNumber text columns to
 * CourierTask, and existing rows get null in both.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13 : Migration(12, 13) {
    /** Add customerName, customerPhoneNumber column in CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN customerName TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN customerPhoneNumber TEXT DEFAULT NULL")
    }
}
