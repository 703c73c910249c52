package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration23To24 : Migration(23, 24) {
    /** Add subListDropOff to DropOffParcel table, shipmentList and pin to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        // There is no DEFAULT clause, so existing rows get NULL here and in shipmentList.
        database.execSQL("ALTER TABLE DropOffParcel ADD COLUMN subListDropOff TEXT")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN shipmentList TEXT")
        database.execSQL("ALTER TABLE CourierTask ADD COLUMN pin TEXT DEFAULT NULL")
    }
}
