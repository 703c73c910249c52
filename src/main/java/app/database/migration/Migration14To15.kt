/*
 * Room migration 14 to 15 builds the announcementList table from scratch. It drops any existing
 * table, then creates it with columnId as the primary key and every other column NOT NULL.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration14To15 : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first discards any announcement rows already stored, and IF EXISTS keeps the
        // statement from failing when no such table exists yet.
        database.execSQL("DROP TABLE IF EXISTS announcementList")
        // create announcementList
        database.execSQL("CREATE TABLE IF NOT EXISTS announcementList (\n" +
                "                    columnId INTEGER NOT NULL,\n" +
                "                    announcementTitle TEXT NOT NULL,\n" +
                "                    announcementBody TEXT NOT NULL,\n" +
                "                    startAt TEXT NOT NULL,\n" +
                "                    endAt TEXT NOT NULL,\n" +
                "                    imageUrl TEXT NOT NULL,\n" +
                "                    createdAt TEXT NOT NULL,\n" +
                "                    isRead INTEGER NOT NULL,\n" +
                "                    PRIMARY KEY(columnId)\n" +
                "                    )")
    }
}
