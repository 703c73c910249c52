/*
 * Adds four nullable columns to User: isPinSet with integer affinity, and bankId, bankName and
 * bankAccount as TEXT. Every existing row starts with NULL in each.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31: Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE User ADD COLUMN isPinSet INT DEFAULT NULL")
        db.execSQL("ALTER TABLE User ADD COLUMN bankId TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE User ADD COLUMN bankName TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE User ADD COLUMN bankAccount TEXT DEFAULT NULL")
    }
}
