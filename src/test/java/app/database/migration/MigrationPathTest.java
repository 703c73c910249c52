/*
 * Checks that running Migration24To25 on a version-24 CourierTask table keeps the existing row and
 * carries its weight into grossWeight. The test builds that table by hand, inserts one row, runs
 * the migration directly on the open database and reads the row back.
 */
package app.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationPathTest {

    @Test
    public void courierTaskKeepsItsRowsWhenWeightBecomesGrossWeight() {
        // The configuration gives no database name, so the helper opens an in-memory database that
        // starts empty on each run.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory()
                .create(SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(24) {
                            // The database is new, so opening it runs onCreate with the version-24
                            // schema, including its weight column. onUpgrade never runs here.
                            @Override public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE CourierTask (taskId INTEGER NOT NULL, taskType TEXT NOT NULL,"
                                        + " taskStatus TEXT NOT NULL, createdAt TEXT NOT NULL, timeLimit INTEGER NOT NULL,"
                                        + " totalTimeLimit INTEGER NOT NULL, entityId TEXT NOT NULL, entityType TEXT,"
                                        + " invoiceId TEXT, bookingId TEXT, fullName TEXT, address TEXT, phoneNumber TEXT,"
                                        + " customerName TEXT, customerPhoneNumber TEXT, note TEXT, quantity INTEGER NOT NULL,"
                                        + " productType TEXT, products TEXT, longitude REAL, latitude REAL,"
                                        + " isCOD INTEGER NOT NULL, codValue REAL NOT NULL, sort REAL NOT NULL,"
                                        + " isReturnDO INTEGER NOT NULL, weight INTEGER, pin TEXT, shipmentList TEXT,"
                                        + " PRIMARY KEY(taskId))");
                            }
                            @Override public void onUpgrade(@NonNull SupportSQLiteDatabase db, int from, int to) {}
                        }).build())
                .getWritableDatabase();
        // Only the NOT NULL columns and weight get values, and the other nullable columns stay
        // null.
        db.execSQL("INSERT INTO CourierTask (taskId, taskType, taskStatus, createdAt, timeLimit, totalTimeLimit, entityId,"
                + " quantity, isCOD, codValue, sort, isReturnDO, weight) VALUES (7, 'DELIVERY', 'NEW', '2026-12-15', 0, 0,"
                + " 'E-7', 2, 0, 0, 1, 0, 1500)");

        // Called directly on the open database, so no helper version change or upgrade callback is
        // involved.
        new Migration24To25().migrate(db);

        try (Cursor c = db.query("SELECT taskId, entityId, grossWeight, volumeWeight FROM CourierTask")) {
            assertTrue(c.moveToFirst());
            assertEquals(7, c.getInt(0));
            assertEquals("E-7", c.getString(1));
            // grossWeight must hold the old weight of 1500, and volumeWeight, which has no source
            // value, must be null.
            assertEquals(1500, c.getInt(2));
            assertTrue(c.isNull(3));
            // Exactly one row remains, so the migration neither dropped nor duplicated it.
            assertEquals(1, c.getCount());
        }
    }
}
