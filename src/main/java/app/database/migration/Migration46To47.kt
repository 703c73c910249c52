/*
 * Room migration 46 to 47 adds two columns to CourierTask: totalOtherTaskMe, a non-null integer
 * defaulting to 0, and otherTaskMe, a nullable text column.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration46To47 : Migration(46, 47) {
    /** Add totalOtherTaskMe and otherTaskMe columns to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN totalOtherTaskMe INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN otherTaskMe TEXT DEFAULT NULL")
    }
}
