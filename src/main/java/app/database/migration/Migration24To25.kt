/*
 * Room migration 24 to 25 rebuilds CourierTask so that the old weight values move into a column
 * named grossWeight, and it adds a nullable volumeWeight. It creates CourierTaskTemp with the full
 * new layout and copies every row across, feeding weight into grossWeight. It then drops the old
 * CourierTask and renames the temp table to take its name. All four statements run inside one
 * transaction, so either the whole rebuild lands or none of it does.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Any column the old CourierTask has that the create statement omits is lost when the old table is
 * dropped. A column in the new layout but left out of the INSERT list is filled with null on every
 * copied row, which is how volumeWeight starts out.
 */
class Migration24To25 : Migration(24, 25) {
    /** Change weight to grossWeight, add volumeWeight to CourierTask table */
    override fun migrate(database: SupportSQLiteDatabase) {
        // If any statement throws before setTransactionSuccessful, endTransaction in the finally
        // block rolls everything back, so CourierTask is never left dropped without its
        // replacement.
        database.beginTransaction()
        // Example: an old row with weight 500 is copied with grossWeight 500 and volumeWeight
        // null. NOT NULL columns such as isReturnDO and sort keep their old values, so a null in
        // one of them in the old table would make the insert fail and abort the whole migration.
        try {
            // Create temp table with new columns
            database.execSQL("CREATE TABLE IF NOT EXISTS CourierTaskTemp (\n" +
                    "                    taskId INTEGER NOT NULL,\n" +
                    "                    taskType TEXT NOT NULL,\n" +
                    "                    taskStatus TEXT NOT NULL,\n" +
                    "                    createdAt TEXT NOT NULL,\n" +
                    "                    timeLimit INTEGER NOT NULL,\n" +
                    "                    totalTimeLimit INTEGER NOT NULL,\n" +
                    "                    entityId TEXT NOT NULL,\n" +
                    "                    entityType TEXT,\n" +
                    "                    invoiceId TEXT,\n" +
                    "                    bookingId TEXT,\n" +
                    "                    fullName TEXT,\n" +
                    "                    address TEXT,\n" +
                    "                    phoneNumber TEXT,\n" +
                    "                    customerName TEXT,\n" +
                    "                    customerPhoneNumber TEXT,\n" +
                    "                    note TEXT,\n" +
                    "                    quantity INTEGER NOT NULL,\n" +
                    "                    productType TEXT,\n" +
                    "                    products TEXT,\n" +
                    "                    longitude REAL,\n" +
                    "                    latitude REAL,\n" +
                    "                    isCOD INTEGER NOT NULL,\n" +
                    "                    codValue REAL NOT NULL,\n" +
                    "                    sort REAL NOT NULL,\n" +
                    "                    isReturnDO INTEGER NOT NULL,\n" +
                    "                    grossWeight INTEGER,\n" +
                    "                    volumeWeight INTEGER,\n" +
                    "                    pin TEXT,\n" +
                    "                    shipmentList TEXT,\n" +
                    "                    PRIMARY KEY(taskId)\n" +
                    "                    )")

            // copy old table to new table with new columns
            database.execSQL("INSERT INTO CourierTaskTemp (\n" +
                    "                    taskId,\n" +
                    "                    taskType,\n" +
                    "                    taskStatus,\n" +
                    "                    createdAt,\n" +
                    "                    timeLimit,\n" +
                    "                    totalTimeLimit,\n" +
                    "                    entityId,\n" +
                    "                    entityType,\n" +
                    "                    invoiceId,\n" +
                    "                    bookingId,\n" +
                    "                    fullName,\n" +
                    "                    address,\n" +
                    "                    phoneNumber,\n" +
                    "                    customerName,\n" +
                    "                    customerPhoneNumber,\n" +
                    "                    note,\n" +
                    "                    quantity,\n" +
                    "                    productType,\n" +
                    "                    products,\n" +
                    "                    longitude,\n" +
                    "                    latitude,\n" +
                    "                    isCOD,\n" +
                    "                    codValue,\n" +
                    "                    sort,\n" +
                    "                    isReturnDO,\n" +
                    "                    grossWeight,\n" +
                    "                    pin,\n" +
                    "                    shipmentList\n" +
                    "                    ) SELECT\n" +
                    "                    taskId,\n" +
                    "                    taskType,\n" +
                    "                    taskStatus,\n" +
                    "                    createdAt,\n" +
                    "                    timeLimit,\n" +
                    "                    totalTimeLimit,\n" +
                    "                    entityId,\n" +
                    "                    entityType,\n" +
                    "                    invoiceId,\n" +
                    "                    bookingId,\n" +
                    "                    fullName,\n" +
                    "                    address,\n" +
                    "                    phoneNumber,\n" +
                    "                    customerName,\n" +
                    "                    customerPhoneNumber,\n" +
                    "                    note,\n" +
                    "                    quantity,\n" +
                    "                    productType,\n" +
                    "                    products,\n" +
                    "                    longitude,\n" +
                    "                    latitude,\n" +
                    "                    isCOD,\n" +
                    "                    codValue,\n" +
                    "                    sort,\n" +
                    "                    isReturnDO,\n" +
                    "                    weight,\n" +
                    "                    pin,\n" +
                    "                    shipmentList\n" +
                    "                    FROM CourierTask\n" +
                    "                    ")

            // drop old table
            database.execSQL("DROP TABLE IF EXISTS CourierTask")
            // rename new table to old table
            database.execSQL("ALTER TABLE CourierTaskTemp RENAME TO CourierTask")

            // This marks the work for commit; without it, endTransaction would roll back even when
            // every statement succeeded.
            database.setTransactionSuccessful()
        } finally {
            // Runs on success and on exception alike, committing or rolling back the transaction
            // begun above.
            database.endTransaction()
        }
    }
}
