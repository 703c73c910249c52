/*
 * Room migration 45 to 46 adds a nullable origin text column to User, null for existing users.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration45To46 : Migration(45, 46) {
    /** Add origin column to User table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE User ADD COLUMN origin TEXT DEFAULT NULL")
    }
}
