package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration16To17 : Migration(16, 17) {
    /**
     * Modify announcementList table:
     * - Change announcementTitle to nullable
     * - Change announcementBody to nullable
     * - Change startAt to nullable
     * - Change endAt to nullable
     * - Change imageUrl to nullable
     * - Change createdAt to nullable
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Drop and recreate to change column nullability
        database.execSQL("DROP TABLE IF EXISTS announcementList")
        // SQLite cannot change a column's nullability in place, so the table is dropped and
        // rebuilt. Every stored announcement is lost, and only columnId and isRead stay NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS announcementList (\n" +
                "                    columnId INTEGER NOT NULL,\n" +
                "                    announcementTitle TEXT,\n" +
                "                    announcementBody TEXT,\n" +
                "                    startAt TEXT,\n" +
                "                    endAt TEXT,\n" +
                "                    imageUrl TEXT,\n" +
                "                    createdAt TEXT,\n" +
                "                    isRead INTEGER NOT NULL,\n" +
                "                    PRIMARY KEY(columnId)\n" +
                "                    )")
    }
}
