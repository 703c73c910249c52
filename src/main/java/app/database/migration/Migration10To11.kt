package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The body is empty, but the class still gives Room a migration path from 10 to 11.
 */
class Migration10To11 : Migration(10, 11) {
    /** No schema changes in this version */
    override fun migrate(database: SupportSQLiteDatabase) {
    }
}
