/*
 * Room migration 22 to 23 adds productType and weight to DropOffParcel and weight to CourierTask.
 * It then builds a fresh, empty DropOffReminderConfig table keyed by dropoffReminderId.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration22To23 : Migration(22, 23) {
    /** Add productType column to DropOffParcel table */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE DropOffParcel ADD COLUMN productType TEXT DEFAULT NULL")
        // Weight is nullable here with a default of 0, so existing rows read 0 rather than null.
        database.execSQL("ALTER TABLE DropOffParcel ADD COLUMN weight INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN weight INTEGER DEFAULT 0")
        // Any reminder config rows already present are discarded before the table is recreated.
        database.execSQL("DROP TABLE IF EXISTS DropOffReminderConfig")

        // create drop off reminder config
        database.execSQL("CREATE TABLE IF NOT EXISTS DropOffReminderConfig (\n" +
                "                    dropoffReminderId TEXT NOT NULL,\n" +
                "                    reminderType TEXT NOT NULL,\n" +
                "                    label TEXT NOT NULL,\n" +
                "                    value TEXT NOT NULL,\n" +
                "                    unitType TEXT NOT NULL,\n" +
                "                    note TEXT NOT NULL,\n" +
                "                    createAt TEXT NOT NULL,\n" +
                "                    isActive INTEGER NOT NULL,\n" +
                "                    PRIMARY KEY(dropoffReminderId)\n" +
                "                    )")
    }
}
