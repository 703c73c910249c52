/*
 * Replaces the Reason table rather than altering it, so every stored reason row is discarded. It
 * is then recreated with reasonId as a required primary key and four flag columns that default to
 * 0. IF EXISTS lets the drop succeed when no Reason table is present.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32 : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {

        // drop and create reason table structure
        db.execSQL("DROP TABLE IF EXISTS Reason")
        db.execSQL("""
                    CREATE TABLE IF NOT EXISTS Reason (
                    reasonId TEXT NOT NULL,
                    reason TEXT,
                    isShipment INTEGER NOT NULL DEFAULT 0,
                    isPackage INTEGER NOT NULL DEFAULT 0,
                    isCustomer INTEGER NOT NULL DEFAULT 0,
                    isCourier INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(reasonId)
                    )
                    """)
    }
}
