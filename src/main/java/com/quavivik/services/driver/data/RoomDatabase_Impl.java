/*
 * Defines the Room database for the courier tables. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates all ten tables at version 50 and drops them by the TABLES list. On each open,
 * the delegate hands the connection to the base class and starts invalidation tracking. The same
 * TABLES array feeds dropAllTables, clearAllTables and the InvalidationTracker, so a table added
 * to the schema must also be added there, or it is neither dropped, cleared nor observed. Each DAO
 * getter builds its implementation lazily under the database's monitor and then keeps returning
 * that same instance.
 */
package com.quavivik.services.driver.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.account.UserDao;
import app.account.UserDaoImpl;
import app.announcement2.HistoryStore;
import app.announcement2.AnnouncementStoreImpl;
import app.db.OfflineTaskRequestDao;
import app.db.OfflineTaskRequestDao_Impl;
import app.dropoff.data.DropOffReminderConfigDaoImpl;
import app.dropoff.data.DropOffReminderDao;
import app.reschedule.view.RejectReasonDao;
import app.reschedule.view.RejectReasonDao_Impl;
import app.task.repository.CourierQueueDao;
import app.task.repository.CourierQueueTaskRepository;
import app.task.repository.CourierTaskDaoImpl;
import app.task.repository.CourierTaskRepository;
import app.task.repository.DeliveryProofDaoImpl;
import app.task.repository.DeliveryProofRepository;
import app.task.repository.DropOffParcelDaoImpl;
import app.task.repository.DropOffParcelRepository;
import relation.RelationDaoImpl;
import relation.RelationDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation of [RoomDatabase] that Room.databaseBuilder loads by name: the schema of
 * version 50 ("courier_driver_database"), the tables it tracks and one DAO of each kind.
 * Older files are brought to 50 by the migrations that DatabaseModule registers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // Names must match the CREATE TABLE statements below exactly, including the lower-case
  // announcementList. The array is iterated when dropping, deleting and tracking.
  private static final String[] TABLES = {"CourierTask", "CourierQueueTask", "DropOffParcel",
      "DeliveryProof", "DropOffReminderConfig", "User", "Relation", "Reason", "announcementList",
      "OfflineTaskRequest"};

  // These fields are volatile so that a DAO published inside a getter's synchronized block is seen
  // fully built by threads that read it without the lock. Each field stays null until its getter
  // is first called.
  private volatile RelationDao relationDao;
  private volatile OfflineTaskRequestDao offlineTaskDao;
  private volatile RejectReasonDao reasonDao;
  private volatile CourierQueueTaskRepository courierQueueDao;
  private volatile CourierTaskRepository courierTaskDao;
  private volatile UserDao userDao;
  private volatile DropOffParcelRepository dropOffParcelDao;
  private volatile DeliveryProofRepository deliveryProofDao;
  private volatile DropOffReminderDao dropOffReminderDao;

  private volatile HistoryStore announcementStore;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 50 is the schema version Room stores in the file. When an older file is opened, the
    // registered migrations run. If no migration path exists, dropAllTables and then
    // createAllTables run only when the builder allows destructive fallback; otherwise opening
    // fails.
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(50) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Columns with a DEFAULT take that value when an INSERT leaves them out. NOT NULL columns
        // without a default must be supplied on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CourierTask` (`taskId` INTEGER NOT NULL, `taskType` TEXT NOT NULL, `taskStatus` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `timeLimit` INTEGER NOT NULL, `totalTimeLimit` INTEGER NOT NULL, `entityId` TEXT NOT NULL, `entityType` TEXT, `invoiceId` TEXT, `bookingId` TEXT, `fullName` TEXT, `address` TEXT, `phoneNumber` TEXT, `customerName` TEXT, `customerPhoneNumber` TEXT, `note` TEXT, `quantity` INTEGER NOT NULL, `productType` TEXT, `products` TEXT, `longitude` REAL, `latitude` REAL, `isCOD` INTEGER NOT NULL, `codValue` REAL NOT NULL, `sort` REAL NOT NULL, `isReturnDO` INTEGER NOT NULL, `grossWeight` REAL, `volumeWeight` REAL, `isAllowCodReject` INTEGER NOT NULL DEFAULT 0, `isCodReject` INTEGER NOT NULL DEFAULT 0, `pin` TEXT, `shipmentList` TEXT, `distance` REAL, `actualDistance` REAL, `isDedicated` INTEGER NOT NULL DEFAULT 0, `historyDexReason` TEXT DEFAULT NULL, `totalPickup` INTEGER NOT NULL DEFAULT 0, `totalDelivery` INTEGER NOT NULL DEFAULT 0, `totalQuantity` INTEGER NOT NULL DEFAULT 0, `totalPacket` INTEGER NOT NULL DEFAULT 0, `isSupportReschedule` INTEGER NOT NULL DEFAULT 0, `isReschedule` INTEGER NOT NULL DEFAULT 0, `rescheduleAt` TEXT, `recipientName` TEXT, `tasksGroup` TEXT, `shipperHash` TEXT DEFAULT NULL, `bundleList` TEXT DEFAULT NULL, `remainingAddTime` INTEGER NOT NULL DEFAULT 0, `senderName` TEXT DEFAULT NULL, `remainingAddTimeTask` INTEGER NOT NULL DEFAULT 0, `totalOtherTaskMe` INTEGER NOT NULL DEFAULT 0, `otherTaskMe` TEXT DEFAULT NULL, `shipmentId` TEXT DEFAULT NULL, `externalId` TEXT DEFAULT NULL, PRIMARY KEY(`taskId`))");
        // CourierQueueTask is keyed by its text shipmentId, so two rows with the same shipmentId
        // collide. distance is TEXT here, while CourierTask stores it as REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CourierQueueTask` (`shipmentId` TEXT NOT NULL, `courierId` INTEGER, `createdAt` TEXT, `statusId` TEXT, `fullName` TEXT, `address` TEXT, `phoneNumber` TEXT, `latitude` REAL, `longitude` REAL, `note` TEXT, `shipmentType` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `distance` TEXT, PRIMARY KEY(`shipmentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DropOffParcel` (`taskId` INTEGER NOT NULL, `taskType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `entityType` TEXT, `name` TEXT, `quantity` INTEGER NOT NULL, `productType` TEXT, `weight` REAL, `subListDropOff` TEXT, `selected` INTEGER NOT NULL DEFAULT 0, `bookingId` TEXT DEFAULT NULL, PRIMARY KEY(`taskId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeliveryProof` (`taskId` INTEGER NOT NULL, `historyId` INTEGER, `signature` TEXT, `proofPhotos` TEXT, PRIMARY KEY(`taskId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DropOffReminderConfig` (`dropoffReminderId` TEXT NOT NULL, `reminderType` TEXT NOT NULL, `label` TEXT NOT NULL, `value` TEXT NOT NULL, `unitType` TEXT NOT NULL, `note` TEXT NOT NULL, `createAt` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`dropoffReminderId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`courierId` INTEGER NOT NULL, `fullName` TEXT, `role` TEXT, `courierType` TEXT, `courierStatus` TEXT, `vehicleType` TEXT, `vehiclePlate` TEXT, `picture` TEXT, `isOnDuty` INTEGER, `phoneNumber` TEXT, `courierTypeValid` TEXT, `isPinSet` INTEGER, `bankId` TEXT, `bankName` TEXT, `bankAccount` TEXT, `bankAccountName` TEXT, `isAutoPickUp` INTEGER NOT NULL DEFAULT 0, `origin` TEXT, PRIMARY KEY(`courierId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Relation` (`relationId` TEXT NOT NULL, `relation` TEXT, PRIMARY KEY(`relationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Reason` (`reasonId` TEXT NOT NULL, `reason` TEXT, `isShipment` INTEGER NOT NULL DEFAULT 0, `isPackage` INTEGER NOT NULL DEFAULT 0, `isCustomer` INTEGER NOT NULL DEFAULT 0, `isCourier` INTEGER NOT NULL DEFAULT 0, `isPickUpOutsideRadius` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`reasonId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `announcementList` (`columnId` INTEGER NOT NULL, `announcementTitle` TEXT, `announcementBody` TEXT, `startAt` TEXT, `endAt` TEXT, `imageUrl` TEXT, `createdAt` TEXT, `isRead` INTEGER NOT NULL, `announcementType` TEXT, PRIMARY KEY(`columnId`))");
        // AUTOINCREMENT gives each queued request an id larger than any used before in this table,
        // even after rows are deleted. Every other column is NOT NULL with no default, so every
        // insert must supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineTaskRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `params` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `entityId` TEXT NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `taskType` TEXT NOT NULL, `isMileAlreadySync` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // DROP TABLE IF EXISTS tolerates a table that is already gone, so the loop also works on a
        // partly built file.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Runs on every open of the file, not only the first. It sets up change tracking so that
        // observers of any table in TABLES can be notified after writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "courier_driver_database_50", "courier_driver_database_50");
    // config.name is the file name chosen by the builder; as with SupportSQLiteOpenHelper in
    // general, a null name gives an in-memory database.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(callback).build());
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no shadow tables and no views, so only the ten real tables
    // in TABLES are observed, each under its own name.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so either every table is emptied or, if a DELETE
      // throws, none is.
      super.beginTransaction();
      for (String table : TABLES) {
        db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file,
      // and VACUUM then shrinks it. VACUUM is skipped while a transaction is still open, because
      // SQLite refuses to run it inside one. That is the case when clearAllTables is called within
      // an outer transaction.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO type is listed with an empty list, so none of them requires a type converter to be
    // supplied through the builder.
    final Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
    for (Class<?> dao : Arrays.asList(RelationDao.class, OfflineTaskRequestDao.class, RejectReasonDao.class,
        CourierQueueTaskRepository.class, CourierTaskRepository.class, UserDao.class, HistoryStore.class,
        DropOffParcelRepository.class, DeliveryProofRepository.class, DropOffReminderDao.class)) {
      converters.put(dao, Collections.<Class<?>>emptyList());
    }
    return converters;
  }

  @Override
  public RelationDao getRelationDao() {
    // Double-checked locking. The unlocked check keeps repeat calls cheap. The second check inside
    // synchronized(this) stops two threads from each building a RelationDaoImpl, and the first
    // instance built is then returned to every caller.
    if (relationDao == null) {
      synchronized (this) {
        if (relationDao == null) relationDao = new RelationDaoImpl(this);
      }
    }
    return relationDao;
  }

  @Override
  public OfflineTaskRequestDao getOfflineTaskRequestDao() {
    if (offlineTaskDao == null) {
      synchronized (this) {
        if (offlineTaskDao == null) offlineTaskDao = new OfflineTaskRequestDao_Impl(this);
      }
    }
    return offlineTaskDao;
  }

  @Override
  public RejectReasonDao getRejectReasonDao() {
    if (reasonDao == null) {
      synchronized (this) {
        if (reasonDao == null) reasonDao = new RejectReasonDao_Impl(this);
      }
    }
    return reasonDao;
  }

  @Override
  public CourierQueueTaskRepository getQueueTaskDao() {
    if (courierQueueDao == null) {
      synchronized (this) {
        // Same once-only creation as getRelationDao; here the instance is a CourierQueueDao.
        if (courierQueueDao == null) courierQueueDao = new CourierQueueDao(this);
      }
    }
    return courierQueueDao;
  }

  @Override
  public CourierTaskRepository getCourierTaskDao() {
    if (courierTaskDao == null) {
      synchronized (this) {
        if (courierTaskDao == null) courierTaskDao = new CourierTaskDaoImpl(this);
      }
    }
    return courierTaskDao;
  }

  @Override
  public UserDao getUserDao() {
    if (userDao == null) {
      synchronized (this) {
        if (userDao == null) userDao = new UserDaoImpl(this);
      }
    }
    return userDao;
  }

  @Override
  public HistoryStore getAnnouncementDao() {
    if (announcementStore == null) {
      synchronized (this) {
        // The announcementList table is served through HistoryStore, whose instance here is an
        // AnnouncementStoreImpl.
        if (announcementStore == null) announcementStore = new AnnouncementStoreImpl(this);
      }
    }
    return announcementStore;
  }

  @Override
  public DropOffParcelRepository getDropOffParcelDao() {
    if (dropOffParcelDao == null) {
      synchronized (this) {
        if (dropOffParcelDao == null) dropOffParcelDao = new DropOffParcelDaoImpl(this);
      }
    }
    return dropOffParcelDao;
  }

  @Override
  public DeliveryProofRepository getDeliveryProofDao() {
    if (deliveryProofDao == null) {
      synchronized (this) {
        if (deliveryProofDao == null) deliveryProofDao = new DeliveryProofDaoImpl(this);
      }
    }
    return deliveryProofDao;
  }

  @Override
  public DropOffReminderDao getDropOffReminderDao() {
    if (dropOffReminderDao == null) {
      synchronized (this) {
        // Like every other DAO here, this one is built once with this database and shared by all
        // callers of this database instance.
        if (dropOffReminderDao == null) dropOffReminderDao = new DropOffReminderConfigDaoImpl(this);
      }
    }
    return dropOffReminderDao;
  }
}
