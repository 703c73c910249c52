/*
 * Room migration 20 to 21 adds a nullable courierTypeValid text column to User, leaving existing
 * rows null.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration20To21 : Migration(20, 21) {
    /** Add courierTypeValid column to User table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN courierTypeValid TEXT DEFAULT NULL")
    }
}
