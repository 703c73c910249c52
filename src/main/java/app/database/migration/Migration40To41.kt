/*
 * Room migration 40 to 41 adds nullable tasksGroup and shipperHash text columns to CourierTask,
 * and both are null on every existing row.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration40To41 : Migration(40, 41) {
    /** Migration to add tasksGroup & shipperHash to CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN tasksGroup TEXT ")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN shipperHash TEXT DEFAULT NULL")
    }
}
