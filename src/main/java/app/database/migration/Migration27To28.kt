/*
 * Moves the database from schema 27 to 28. It first adds a nullable distance column to
 * CourierQueueTask, then rebuilds CourierQueueTask, CourierTask and DropOffParcel. Each rebuild
 * follows the same four steps: create a Temp table with the exact columns, NOT NULL rules,
 * defaults and primary key wanted; copy every row across by column name with INSERT ... SELECT;
 * drop the old table; and rename the Temp table into its place. All of it runs inside one
 * transaction opened at the top of migrate, so either every table is replaced or none is.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration27To28 : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Opening the transaction before any statement means a failure partway is undone rather
        // than leaving a table missing, for example a failure after CourierQueueTask is dropped
        // but before its Temp copy is renamed.
        db.beginTransaction()
        try {
            // Migrate CourierQueueTask
            db.execSQL("ALTER TABLE CourierQueueTask ADD COLUMN distance TEXT")

            // Rebuilding gives the table exactly this column list and these constraints, which
            // SQLite's ALTER TABLE cannot change on an existing column; IF NOT EXISTS keeps a
            // leftover CourierQueueTaskTemp as it is instead of raising an error.
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS CourierQueueTaskTemp (
                    shipmentId TEXT NOT NULL,
                    courierId INTEGER,
                    createdAt TEXT,
                    statusId TEXT,
                    fullName TEXT,
                    address TEXT,
                    phoneNumber TEXT,
                    latitude REAL,
                    longitude REAL,
                    note TEXT,
                    shipmentType TEXT NOT NULL,
                    quantity INTEGER NOT NULL,
                    distance TEXT,
                    PRIMARY KEY(shipmentId)
                    )
                """
            )

            // The SELECT reads distance from the old table, so it depends on the ALTER TABLE above
            // having run first. A source row with NULL in shipmentId, shipmentType or quantity, or
            // two rows sharing a shipmentId, breaks the new NOT NULL or primary key rule. That
            // aborts this statement and, through the finally block, rolls back the whole
            // migration.
            db.execSQL(
                """
                    INSERT INTO CourierQueueTaskTemp (
                    shipmentId,
                    courierId,
                    createdAt,
                    statusId,
                    fullName,
                    address,
                    phoneNumber,
                    latitude,
                    longitude,
                    note,
                    shipmentType,
                    quantity,
                    distance
                ) SELECT 
                    shipmentId,
                    courierId,
                    createdAt,
                    statusId,
                    fullName,
                    address,
                    phoneNumber,
                    latitude,
                    longitude,
                    note,
                    shipmentType,
                    quantity,
                    distance
                    FROM CourierQueueTask
                """
            )
            // Dropping only after the copy keeps the rows safe, and it must come before the rename
            // because RENAME TO fails while a table named CourierQueueTask still exists.
            db.execSQL("DROP TABLE IF EXISTS CourierQueueTask")
            db.execSQL("ALTER TABLE CourierQueueTaskTemp RENAME TO CourierQueueTask")

            // Migrate CourierTask
            db.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS CourierTaskTemp (
                    taskId INTEGER NOT NULL,
                    taskType TEXT NOT NULL,
                    taskStatus TEXT NOT NULL,
                    createdAt TEXT NOT NULL,
                    timeLimit INTEGER NOT NULL,
                    totalTimeLimit INTEGER NOT NULL,
                    entityId TEXT NOT NULL,
                    entityType TEXT,
                    invoiceId TEXT,
                    bookingId TEXT,
                    fullName TEXT,
                    address TEXT,
                    phoneNumber TEXT,
                    customerName TEXT,
                    customerPhoneNumber TEXT,
                    note TEXT,
                    quantity INTEGER NOT NULL,
                    productType TEXT,
                    products TEXT,
                    longitude REAL,
                    latitude REAL,
                    isCOD INTEGER NOT NULL,
                    codValue REAL NOT NULL,
                    sort REAL NOT NULL,
                    isReturnDO INTEGER NOT NULL,
                    grossWeight REAL,
                    volumeWeight REAL,
                    isAllowCodReject INTEGER NOT NULL DEFAULT 0,
                    isCodReject INTEGER NOT NULL DEFAULT 0,
                    pin TEXT,
                    shipmentList TEXT,
                    PRIMARY KEY(taskId)
                    )
                """
            )

            // Columns are copied by name, so the old CourierTask must already have every listed
            // column. The DEFAULT 0 on isAllowCodReject and isCodReject only applies to later
            // inserts that leave those columns out; here the old values are copied as they are,
            // and a NULL in either still fails the NOT NULL rule.
            db.execSQL(
                """
                    INSERT INTO CourierTaskTemp (
                    taskId,
                    taskType,
                    taskStatus,
                    createdAt,
                    timeLimit,
                    totalTimeLimit,
                    entityId,
                    entityType,
                    invoiceId,
                    bookingId,
                    fullName,
                    address,
                    phoneNumber,
                    customerName,
                    customerPhoneNumber,
                    note,
                    quantity,
                    productType,
                    products,
                    longitude,
                    latitude,
                    isCOD,
                    codValue,
                    sort,
                    isReturnDO,
                    grossWeight,
                    volumeWeight,
                    isAllowCodReject,
                    isCodReject,
                    pin,
                    shipmentList
                    ) SELECT
                    taskId,
                    taskType,
                    taskStatus,
                    createdAt,
                    timeLimit,
                    totalTimeLimit,
                    entityId,
                    entityType,
                    invoiceId,
                    bookingId,
                    fullName,
                    address,
                    phoneNumber,
                    customerName,
                    customerPhoneNumber,
                    note,
                    quantity,
                    productType,
                    products,
                    longitude,
                    latitude,
                    isCOD,
                    codValue,
                    sort,
                    isReturnDO,
                    grossWeight,
                    volumeWeight,
                    isAllowCodReject,
                    isCodReject,
                    pin,
                    shipmentList
                    FROM CourierTask
                    """
            )
            // Same drop-then-rename order as for CourierQueueTask, so the copied table takes over
            // the CourierTask name.
            db.execSQL("DROP TABLE IF EXISTS CourierTask")
            db.execSQL("ALTER TABLE CourierTaskTemp RENAME TO CourierTask")

            // Migrate DropOffParcel
            db.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS DropOffParcelTemp (
                    taskId INTEGER NOT NULL, 
                    taskType TEXT NOT NULL, 
                    entityId TEXT NOT NULL, 
                    entityType TEXT, 
                    name TEXT, 
                    quantity INTEGER NOT NULL, 
                    productType TEXT, 
                    weight REAL, 
                    subListDropOff TEXT,
                    PRIMARY KEY(taskId)
                    )
                    """
            )

            // Copies DropOffParcel rows unchanged; each source row needs non-NULL taskId,
            // taskType, entityId and quantity, and taskId values must be distinct, for the insert
            // to succeed.
            db.execSQL(
                """
                    INSERT INTO DropOffParcelTemp (
                    taskId, 
                    taskType, 
                    entityId, 
                    entityType, 
                    name, 
                    quantity, 
                    productType, 
                    weight , 
                    subListDropOff
                    ) SELECT
                    taskId, 
                    taskType, 
                    entityId, 
                    entityType, 
                    name, 
                    quantity, 
                    productType, 
                    weight, 
                    subListDropOff
                    FROM DropOffParcel
                    """
            )
            db.execSQL("DROP TABLE IF EXISTS DropOffParcel")
            db.execSQL("ALTER TABLE DropOffParcelTemp RENAME TO DropOffParcel")

            // Marks the work for commit; if any earlier statement threw, this line is skipped and
            // endTransaction rolls everything back.
            db.setTransactionSuccessful()
        } finally {
            // Runs on success and failure alike and closes the transaction opened above; it
            // commits only when setTransactionSuccessful was reached.
            db.endTransaction()
        }
    }
}
