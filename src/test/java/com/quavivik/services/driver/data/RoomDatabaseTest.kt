/*
 * Exercises the app's Room database and the chat cache's SQLite file on real SQLite under
 * Robolectric. One test writes a version-49 file by hand with the framework helper and then opens
 * it through Room with Migration49To50, so the migration must bring DropOffParcel up to the schema
 * the DAO reads and writes. Two tests drive DatabaseHolder's open2 and close2: one with a stub
 * DbSchema that records its hooks, one against a file left at version 1. The remaining tests use
 * in-memory databases to check the offline-request, relation and announcement DAOs' inserts,
 * deletions and replacements.
 */
package com.quavivik.services.driver.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.migration.Migration49To50
import app.db2.DatabaseHolder
import app.model.OfflineTaskRequest
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.other.entity.Relation
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskType
import database.DbSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomDatabaseTest {

    @Test
    fun version49FileOpensAt50AndStoresDropOffParcels() {
        // The file name must match the Room builder's below so that both open the same file.
        val context = RuntimeEnvironment.getApplication()
        // A file left by version 49: DropOffParcel has no selected and bookingId columns yet.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("courier_driver_database")
                .callback(object : SupportSQLiteOpenHelper.Callback(49) {
                    // onCreate runs because no file exists yet; it seeds one row (taskId 1,
                    // quantity 2), which must survive the migration and count in the totals.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE DropOffParcel (taskId INTEGER NOT NULL, taskType TEXT NOT NULL," +
                            " entityId TEXT NOT NULL, entityType TEXT, name TEXT, quantity INTEGER NOT NULL," +
                            " productType TEXT, weight REAL, subListDropOff TEXT, PRIMARY KEY(taskId))")
                        db.execSQL("INSERT INTO DropOffParcel (taskId, taskType, entityId, entityType, quantity, weight)" +
                            " VALUES (1, 'PICKUP', 'E-1', 'PICKUP', 2, 1.5)")
                    }

                    // Nothing to upgrade: this helper only ever creates version 49.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        ).apply { writableDatabase; close() }

        // The 49 file was forced into existence by reading writableDatabase and then closed; Room
        // finds version 49 and runs Migration49To50, and Room refuses to open if the migrated
        // tables differ from its expected schema.
        val database = Room.databaseBuilder(context, RoomDatabase::class.java, "courier_driver_database")
            .allowMainThreadQueries()
            .addMigrations(Migration49To50())
            .build()
        // Two new rows: taskId 2 with entity type PICK_UP and quantity 3, and taskId 3 as a
        // delivery order with quantity 7.
        val parcels = database.getDropOffParcelDao()
        parcels.insertAll(listOf(
            DropOffParcel(taskId = 2, taskType = TaskType.DELIVERY, entityId = "E-2", entityType = EntityType.PICK_UP,
                name = "B", quantity = 3, productType = ProductType.REGPACK, weight = 2.0, subListDropOff = emptyList(), bookingId = "BK-2"),
            DropOffParcel(taskId = 3, taskType = TaskType.DELIVERY, entityId = "E-3",
                entityType = EntityType.DELIVERY_ORDER, name = "C", quantity = 7, productType = ProductType.ONEPACK, subListDropOff = emptyList())))

        // Delivery orders are left out of the totals.
        assertEquals(5, parcels.getAllQuantityDropOff().blockingGet())
        // Worked totals: 2 from the migrated row plus 3 from taskId 2 gives 5, with the 7
        // excluded; deleting taskId 1 leaves 3.
        parcels.deleteById(1)
        assertEquals(3, parcels.getAllQuantityDropOff().blockingGet())
        database.close()
    }

    @Test
    fun chatCacheRunsTheSchemaCreateHookOnTheFirstOpenAndTheOpenHookOnEachOpen() {
        // Collects the schema callbacks in the order DatabaseHolder calls them.
        val hooks = mutableListOf<String>()
        val schema = object : DbSchema {
            override fun close() {}
            override fun reset() {}
            override fun onCreate(db: SQLiteDatabase) { hooks += "create" }
            override fun onOpen(db: SQLiteDatabase) { hooks += "open" }
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val context = RuntimeEnvironment.getApplication()
        // The first open creates the file, so onCreate and then onOpen run; the second open finds
        // it in place, so only onOpen runs, giving create, open, open.
        DatabaseHolder().open2(context, schema).close2()
        DatabaseHolder().open2(context, schema).close2()
        assertEquals(listOf("create", "open", "open"), hooks)
    }

    @Test
    fun chatCacheOpensAFileLeftByVersion1() {
        val context = RuntimeEnvironment.getApplication()
        // A plain helper leaves an empty version-1 file under the chat cache's name, so
        // DatabaseHolder must upgrade it rather than create it.
        object : SQLiteOpenHelper(context, "sendbird_master.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.apply { writableDatabase; close() }
        // Every hook is a no-op, so any failure here comes from DatabaseHolder's own upgrade work.
        val schema = object : DbSchema {
            override fun close() {}
            override fun reset() {}
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onOpen(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // The upgrade rebuilds the tables and must not add is_exclusive a second time.
        val holder = DatabaseHolder().open2(context, schema)
        // isOpen being true after open2 shows the upgrade ran without throwing.
        assertTrue(holder.isOpen)
        holder.close2()
    }

    @Test
    fun offlineRequestsAndRelationsAreStoredAndReadBack() {
        // An in-memory database starts empty for this test and disappears on close.
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val offline = database.getOfflineTaskRequestDao()
        // The second request's trailing true is what isMileAlreadySync reads back below.
        offline.insertAll(listOf(
            OfflineTaskRequest(0, "{\"a\":1}", 11, "E-11", "finish", 1000, TaskType.DELIVERY),
            OfflineTaskRequest(0, "{}", 12, "E-12", "pickup", 2000, TaskType.PICK_UP, true)))
        // getCount is an observable; blockingFirst takes its current value, here 2.
        assertEquals(2, offline.getCount().blockingFirst())
        // A request leaves the queue by its task's id, as the sync removes a sent one.
        offline.deleteItem(11)
        // single() fails unless exactly one request is left, the one for task 12.
        val left = offline.getItems().blockingGet().single()
        assertEquals(listOf(12L, 2000L), listOf(left.getTaskId(), left.getCreateTime()))
        assertEquals(TaskType.PICK_UP, left.getTaskType())
        assertEquals(true, left.isMileAlreadySync())

        val relations = database.getRelationDao()
        // The relation text is set after construction, then read back unchanged.
        relations.insertAll(listOf(Relation("r-1").apply { relation = "Mother" }))
        assertEquals("Mother", relations.getRelations().blockingGet().single().relation)
        // refresh empties the table, as the empty read after it shows.
        relations.refresh()
        assertEquals(0, relations.getRelations().blockingGet().size)
        database.close()
    }

    @Test
    fun announcementsAreStoredReplacedAndReadBack() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val store = database.getAnnouncementDao()
        // replaceAll stores these two; the second call below drops them and keeps only its own
        // list.
        store.replaceAll(listOf(
            announcement.AnnouncementList(1).apply { setTitle("Bonus"); setType(announcement.AnnouncementType.OTHER) },
            announcement.AnnouncementList(2).apply { setTitle("Freeze"); setRead(true) }))
        assertEquals(listOf("Bonus", "Freeze"), store.loadAll().blockingGet().map { it.getTitle() })
        // The read flag and the announcement type both round-trip through storage.
        assertEquals(true, store.findById(2).blockingGet().isRead())
        assertEquals(announcement.AnnouncementType.OTHER, store.findById(1).blockingGet().getType())
        store.replaceAll(listOf(announcement.AnnouncementList(3)))
        // Only id 3 remains, so the earlier rows are removed rather than kept.
        assertEquals(listOf(3L), store.loadAll().blockingGet().map { it.getAnnouncementId() })
        database.close()
    }
}
