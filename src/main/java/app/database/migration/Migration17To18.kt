/*
 * Room migration 17 to 18 adds a nullable phoneNumber text column to the User table, and existing
 * users get null there.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration17To18 : Migration(17, 18) {
    /** Add phoneNumber column to User table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN phoneNumber TEXT DEFAULT NULL")
    }
}
