/*
 * Room migration 25 to 26 adds a nullable announcementType text column to announcementList, so
 * existing announcements read null.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration25To26 : Migration(25, 26) {
    /** Add announcementType column to announcementList table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE announcementList ADD COLUMN announcementType TEXT")
    }
}
