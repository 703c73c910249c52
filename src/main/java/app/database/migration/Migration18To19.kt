/*
 * Room migration 18 to 19 sets up an empty CourierQueueTask table keyed by shipmentId. It drops
 * any table of that name first, so the create always produces this column layout.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration18To19 : Migration(18, 19) {
    /** Create CourierQueueTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Drop table if exists first
        database.execSQL("DROP TABLE IF EXISTS CourierQueueTask")
        
        // Room compares this layout with its entity after migrating, so column names, types,
        // nullability and the primary key here have to match that entity exactly.
        database.execSQL("CREATE TABLE IF NOT EXISTS CourierQueueTask (\n" +
                "            shipmentId TEXT NOT NULL,\n" +
                "            courierId INTEGER NOT NULL,\n" +
                "            createdAt TEXT NOT NULL,\n" +
                "            statusId TEXT NOT NULL,\n" +
                "            fullName TEXT,\n" +
                "            address TEXT,\n" +
                "            phoneNumber TEXT,\n" +
                "            latitude REAL,\n" +
                "            longitude REAL,\n" +
                "            note TEXT,\n" +
                "            shipmentType TEXT NOT NULL,\n" +
                "            quantity INTEGER NOT NULL,\n" +
                "            PRIMARY KEY(shipmentId)\n" +
                "            )")
    }
}
