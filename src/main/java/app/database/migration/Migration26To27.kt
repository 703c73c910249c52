/*
 * Room migration 26 to 27 adds isAllowCodReject and isCodReject to CourierTask as non-null
 * integers, each defaulting to 0 for rows already stored.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26To27 : Migration(26, 27) {
    /** Add isAllowCodReject and isCodReject columns to CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN isAllowCodReject INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN isCodReject INTEGER NOT NULL DEFAULT 0")
    }
}
