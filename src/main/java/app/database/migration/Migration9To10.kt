/*
 * Room migration 9 to 10 adds nullable invoiceId and bookingId text columns to CourierTask,
 * leaving both null on existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10 : Migration(9, 10) {
    /** Add invoiceId and bookingId columns to CourierTask table*/
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN invoiceId TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN bookingId TEXT DEFAULT NULL")
    }
}
