/*
 * Adds a nullable bankAccountName column to User; rows that already exist hold NULL there.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration33To34 : Migration(33, 34) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE User ADD COLUMN bankAccountName TEXT DEFAULT NULL")
    }
}
