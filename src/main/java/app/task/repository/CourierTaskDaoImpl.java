/*
 * Stores courier task records in a SQLite table through Room and maps each CourierTask to the
 * table's fifty-three columns and back again. Writes go through an insert-or-replace adapter, a
 * deletion adapter matched on taskId, and three reusable delete statements, and each write runs
 * inside a transaction. The three replace methods open one transaction and hand the work to the
 * repository interface's default bodies, with this object as the receiver. Reads run a full-table
 * query, rebuild every row into a CourierTask, and emit the list through an RxJava Single. The
 * write binders and the read loop share one set of converter instances. The column order in the
 * SQL text, the bind indexes and the constructor arguments must therefore all agree.
 */
package app.task.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivik.services.driver.domain.task.entity.CourierTask;
import com.quavivik.services.driver.domain.task.entity.EntityType;
import com.quavivik.services.driver.domain.task.entity.HistoryDexReason;
import com.quavivik.services.driver.domain.task.entity.Product;
import com.quavivik.services.driver.domain.task.entity.ProductType;
import com.quavivik.services.driver.domain.task.entity.ProofPhotosConverter;
import com.quavivik.services.driver.domain.task.entity.TaskBundle;
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment;
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP;
import com.quavivik.services.driver.domain.task.entity.TaskStatus;
import com.quavivik.services.driver.domain.task.entity.TaskType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CourierTaskRepository over one RoomDatabase. Each instance keeps compiled-statement
 * wrappers and converter objects that are reused across calls, so creating it once per database
 * lets every call share them instead of rebuilding them.
 */
@SuppressWarnings("unchecked")
public final class CourierTaskDaoImpl implements CourierTaskRepository {

  /**
   * The database that every adapter and shared statement below is tied to. It also supplies the
   * beginTransaction, setTransactionSuccessful and endTransaction calls around each write, and the
   * query path that getTasks reads through.
   */
  private final RoomDatabase __db;
  /**
   * Compiles and binds the INSERT OR REPLACE statement used by insertAll and resolveId. Because of
   * OR REPLACE, a task whose row conflicts with a stored row on a unique key replaces that row
   * instead of making the insert fail.
   */
  private final EntityInsertionAdapter<CourierTask> __insertionAdapterOfCourierTask;

  /**
   * Deletes by taskId alone. Only the key of the CourierTask handed to delete is bound, and every
   * other field of it is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CourierTask> __deletionAdapterOfCourierTask;

  /**
   * Rewrites every column of the row whose taskId matches. OR ABORT makes a constraint violation
   * stop the statement with an error; the row is not replaced or skipped.
   */
  private final EntityDeletionOrUpdateAdapter<CourierTask> __updateAdapterOfCourierTask;

  /**
   * Wraps DELETE FROM CourierTask for clearTasks. acquire hands out one cached compiled statement.
   * If that statement is still held when acquire is called again, a new one is built for that
   * caller.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Delete-by-id statement with one placeholder. deleteById binds it on every call before running
   * it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Delete-by-type statement whose one placeholder is compared against the stored taskType text.
   */
  private final SharedSQLiteStatement deleteByTypeStatement;

  /**
   * Converter objects shared by the insert binder, the update binder and the read loop. Each enum,
   * list or reason column is turned into text and read back by the same instance.
   */
  private final TaskType.Converter taskTypeConverter = new TaskType.Converter();

  /**
   * The status converter's methods are named fromTaskType and toTaskType. Those names are used
   * here exactly as they stand, even though this converter works on TaskStatus values.
   */
  private final TaskStatus.Converter taskStatusConverter = new TaskStatus.Converter();

  private final EntityType.Converter entityTypeConverter = new EntityType.Converter();

  private final ProductType.Converter productTypeConverter = new ProductType.Converter();

  /**
   * productsConverter and the three list converters below each store a whole list in one text
   * column. toString writes the list and toTaskType rebuilds it in getTasks.
   */
  private final Product.ProductsConverter productsConverter = new Product.ProductsConverter();

  private final TaskBundle.Converter bundleListConverter = new TaskBundle.Converter();

  private final TaskBundleShipment.Converter shipmentListConverter = new TaskBundleShipment.Converter();

  private final TaskGroupMP.Converter tasksGroupConverter = new TaskGroupMP.Converter();

  private final HistoryDexReason.Converter historyDexReasonConverter = new HistoryDexReason.Converter();

  /**
   * Converts the otherTaskMe string list, which is stored in column 50 by both binders and read
   * back in getTasks.
   */
  private final ProofPhotosConverter proofPhotosConverter = new ProofPhotosConverter();

  /**
   * Only connects the adapters and statements to the database; no SQL is compiled or run here.
   * Each createQuery is called later, when its statement is first acquired.
   */
  public CourierTaskDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfCourierTask = new EntityInsertionAdapter<CourierTask>(database) {
      @Override
      public String createQuery() {
        // The column list fixes the bind index of each field: taskId is 1, taskType is 2, and so
        // on up to externalId at 53. A new column therefore needs a matching position here, in
        // bind, in the update statement and in the getTasks read loop.
        return "INSERT OR REPLACE INTO `CourierTask` (`taskId`,`taskType`,`taskStatus`,`createdAt`,`timeLimit`,`totalTimeLimit`,`entityId`,`entityType`,`invoiceId`,`bookingId`,`fullName`,`address`,`phoneNumber`,`customerName`,`customerPhoneNumber`,`note`,`quantity`,`productType`,`products`,`longitude`,`latitude`,`isCOD`,`isAllowCodReject`,`codValue`,`sort`,`isReturnDO`,`grossWeight`,`volumeWeight`,`pin`,`isCodReject`,`bundleList`,`shipmentList`,`tasksGroup`,`shipperHash`,`distance`,`actualDistance`,`isDedicated`,`isReschedule`,`rescheduleAt`,`historyDexReason`,`totalPickup`,`totalDelivery`,`totalPacket`,`totalQuantity`,`isSupportReschedule`,`recipientName`,`remainingAddTime`,`senderName`,`totalOtherTaskMe`,`otherTaskMe`,`remainingAddTimeTask`,`shipmentId`,`externalId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CourierTask value) {
        // taskId is a primitive long, so it is bound directly with no null branch.
        statement.bindLong(1, value.getTaskId());
        // The enum is first turned into text by its converter. Whenever the converter returns
        // null, column 2 is written as NULL.
        final String _tmp = taskTypeConverter.fromTaskType(value.getTaskType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = taskStatusConverter.fromTaskType(value.getTaskStatus());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // Plain nullable strings follow one pattern: null binds NULL, and any other value is
        // stored as the same text, including an empty string.
        if (value.getCreatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCreatedAt());
        }
        // Both time limits are primitive longs and are always bound, even when they are zero.
        statement.bindLong(5, value.getTimeLimit());
        statement.bindLong(6, value.getTotalTimeLimit());
        if (value.getEntityId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getEntityId());
        }
        final String _tmp_2 = entityTypeConverter.fromEntityType(value.getEntityType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (value.getInvoiceId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getInvoiceId());
        }
        if (value.getBookingId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getBookingId());
        }
        if (value.getFullName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFullName());
        }
        if (value.getAddress() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getAddress());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPhoneNumber());
        }
        if (value.getCustomerName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getCustomerName());
        }
        if (value.getCustomerPhoneNumber() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCustomerPhoneNumber());
        }
        if (value.getNote() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getNote());
        }
        // quantity is a primitive and is always bound, so 0 is stored as the number 0.
        statement.bindLong(17, value.getQuantity());
        final String _tmp_3 = productTypeConverter.fromProductType(value.getProductType());
        if (_tmp_3 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_3);
        }
        // The product list is flattened into one text value here and rebuilt by
        // productsConverter.toTaskType when the task is read.
        final String _tmp_4 = productsConverter.toString(value.getProducts());
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_4);
        }
        // Coordinates are nullable Doubles. A missing position is stored as NULL, which is kept
        // apart from 0.0; getTasks keeps that difference by checking isNull before it reads the
        // value.
        if (value.getLongitude() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, value.getLatitude());
        }
        // Booleans are stored as integers, 1 for true and 0 for false. getTasks reads them back
        // with a != 0 test, so true goes in as 1 and comes back as true.
        final int _tmp_5 = value.isCOD() ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        final int _tmp_6 = value.isAllowCodReject() ? 1 : 0;
        statement.bindLong(23, _tmp_6);
        // codValue and sort are primitive doubles with no null branch. A value of 0.0 is stored as
        // 0.0, never as NULL.
        statement.bindDouble(24, value.getCodValue());
        statement.bindDouble(25, value.getSort());
        final int _tmp_7 = value.isReturnDO() ? 1 : 0;
        statement.bindLong(26, _tmp_7);
        // The weights are nullable Doubles and use the same NULL-or-double branch as the
        // coordinates.
        if (value.getGrossWeight() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, value.getGrossWeight());
        }
        if (value.getVolumeWeight() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, value.getVolumeWeight());
        }
        if (value.getPin() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getPin());
        }
        final int _tmp_8 = value.isCodReject() ? 1 : 0;
        statement.bindLong(30, _tmp_8);
        // The bundle, shipment and group lists each become a single text column, written by their
        // own converter's toString.
        final String _tmp_9 = bundleListConverter.toString(value.getBundleList());
        if (_tmp_9 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_9);
        }
        final String _tmp_10 = shipmentListConverter.toString(value.getShipmentList());
        if (_tmp_10 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_10);
        }
        final String _tmp_11 = tasksGroupConverter.toString(value.getTasksGroup());
        if (_tmp_11 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_11);
        }
        if (value.getShipperHash() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getShipperHash());
        }
        if (value.getDistance() == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, value.getDistance());
        }
        if (value.getActualDistance() == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, value.getActualDistance());
        }
        // Two more booleans are encoded as 1 or 0 at indexes 37 and 38.
        final int _tmp_12 = value.isDedicated() ? 1 : 0;
        statement.bindLong(37, _tmp_12);
        final int _tmp_13 = value.isReschedule() ? 1 : 0;
        statement.bindLong(38, _tmp_13);
        if (value.getRescheduleAt() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getRescheduleAt());
        }
        // The history reason goes through its converter's fromHistoryDexReason; a null result
        // leaves column 40 NULL.
        final String _tmp_14 = historyDexReasonConverter.fromHistoryDexReason(value.getHistoryDexReason());
        if (_tmp_14 == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, _tmp_14);
        }
        // The four totals are primitives and are always bound, so a task with no pickups stores 0
        // at index 41.
        statement.bindLong(41, value.getTotalPickup());
        statement.bindLong(42, value.getTotalDelivery());
        statement.bindLong(43, value.getTotalPacket());
        statement.bindLong(44, value.getTotalQuantity());
        final int _tmp_15 = value.isSupportReschedule() ? 1 : 0;
        statement.bindLong(45, _tmp_15);
        if (value.getRecipientName() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, value.getRecipientName());
        }
        statement.bindLong(47, value.getRemainingAddTime());
        if (value.getSenderName() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, value.getSenderName());
        }
        statement.bindLong(49, value.getTotalOtherTaskMe());
        // otherTaskMe is converted by proofPhotosConverter.fromTaskType and lands at index 50; a
        // null result binds NULL.
        final String _tmp_16 = proofPhotosConverter.fromTaskType(value.getOtherTaskMe());
        if (_tmp_16 == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, _tmp_16);
        }
        // remainingAddTimeTask is a primitive, bound at 51 without a null check.
        statement.bindLong(51, value.getRemainingAddTimeTask());
        if (value.getShipmentId() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, value.getShipmentId());
        }
        if (value.getExternalId() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, value.getExternalId());
        }
      }
    };
    // Builds the statement behind delete(CourierTask): one placeholder holding the task's id.
    this.__deletionAdapterOfCourierTask = new EntityDeletionOrUpdateAdapter<CourierTask>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CourierTask` WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CourierTask value) {
        // Index 1 is the only placeholder, so two tasks with the same taskId delete the same row.
        statement.bindLong(1, value.getTaskId());
      }
    };
    // Update adapter. Its binder repeats the insert binder's 53 bindings and adds the key for the
    // WHERE clause.
    this.__updateAdapterOfCourierTask = new EntityDeletionOrUpdateAdapter<CourierTask>(database) {
      @Override
      public String createQuery() {
        // Has the same 53 SET assignments, in the same order, as the insert column list, plus a
        // 54th placeholder for WHERE taskId.
        return "UPDATE OR ABORT `CourierTask` SET `taskId` = ?,`taskType` = ?,`taskStatus` = ?,`createdAt` = ?,`timeLimit` = ?,`totalTimeLimit` = ?,`entityId` = ?,`entityType` = ?,`invoiceId` = ?,`bookingId` = ?,`fullName` = ?,`address` = ?,`phoneNumber` = ?,`customerName` = ?,`customerPhoneNumber` = ?,`note` = ?,`quantity` = ?,`productType` = ?,`products` = ?,`longitude` = ?,`latitude` = ?,`isCOD` = ?,`isAllowCodReject` = ?,`codValue` = ?,`sort` = ?,`isReturnDO` = ?,`grossWeight` = ?,`volumeWeight` = ?,`pin` = ?,`isCodReject` = ?,`bundleList` = ?,`shipmentList` = ?,`tasksGroup` = ?,`shipperHash` = ?,`distance` = ?,`actualDistance` = ?,`isDedicated` = ?,`isReschedule` = ?,`rescheduleAt` = ?,`historyDexReason` = ?,`totalPickup` = ?,`totalDelivery` = ?,`totalPacket` = ?,`totalQuantity` = ?,`isSupportReschedule` = ?,`recipientName` = ?,`remainingAddTime` = ?,`senderName` = ?,`totalOtherTaskMe` = ?,`otherTaskMe` = ?,`remainingAddTimeTask` = ?,`shipmentId` = ?,`externalId` = ? WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CourierTask value) {
        // Indexes 1 through 53 mirror the insert binder exactly. Any change to one binder has to
        // be copied to the other.
        statement.bindLong(1, value.getTaskId());
        final String _tmp = taskTypeConverter.fromTaskType(value.getTaskType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = taskStatusConverter.fromTaskType(value.getTaskStatus());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (value.getCreatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCreatedAt());
        }
        statement.bindLong(5, value.getTimeLimit());
        statement.bindLong(6, value.getTotalTimeLimit());
        if (value.getEntityId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getEntityId());
        }
        final String _tmp_2 = entityTypeConverter.fromEntityType(value.getEntityType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (value.getInvoiceId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getInvoiceId());
        }
        if (value.getBookingId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getBookingId());
        }
        if (value.getFullName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getFullName());
        }
        if (value.getAddress() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getAddress());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPhoneNumber());
        }
        if (value.getCustomerName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getCustomerName());
        }
        if (value.getCustomerPhoneNumber() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCustomerPhoneNumber());
        }
        if (value.getNote() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getNote());
        }
        statement.bindLong(17, value.getQuantity());
        final String _tmp_3 = productTypeConverter.fromProductType(value.getProductType());
        if (_tmp_3 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_3);
        }
        final String _tmp_4 = productsConverter.toString(value.getProducts());
        if (_tmp_4 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_4);
        }
        if (value.getLongitude() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, value.getLatitude());
        }
        final int _tmp_5 = value.isCOD() ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        final int _tmp_6 = value.isAllowCodReject() ? 1 : 0;
        statement.bindLong(23, _tmp_6);
        statement.bindDouble(24, value.getCodValue());
        statement.bindDouble(25, value.getSort());
        final int _tmp_7 = value.isReturnDO() ? 1 : 0;
        statement.bindLong(26, _tmp_7);
        if (value.getGrossWeight() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, value.getGrossWeight());
        }
        if (value.getVolumeWeight() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, value.getVolumeWeight());
        }
        if (value.getPin() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getPin());
        }
        final int _tmp_8 = value.isCodReject() ? 1 : 0;
        statement.bindLong(30, _tmp_8);
        final String _tmp_9 = bundleListConverter.toString(value.getBundleList());
        if (_tmp_9 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_9);
        }
        final String _tmp_10 = shipmentListConverter.toString(value.getShipmentList());
        if (_tmp_10 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_10);
        }
        final String _tmp_11 = tasksGroupConverter.toString(value.getTasksGroup());
        if (_tmp_11 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_11);
        }
        if (value.getShipperHash() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getShipperHash());
        }
        if (value.getDistance() == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, value.getDistance());
        }
        if (value.getActualDistance() == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, value.getActualDistance());
        }
        final int _tmp_12 = value.isDedicated() ? 1 : 0;
        statement.bindLong(37, _tmp_12);
        final int _tmp_13 = value.isReschedule() ? 1 : 0;
        statement.bindLong(38, _tmp_13);
        if (value.getRescheduleAt() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getRescheduleAt());
        }
        final String _tmp_14 = historyDexReasonConverter.fromHistoryDexReason(value.getHistoryDexReason());
        if (_tmp_14 == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, _tmp_14);
        }
        statement.bindLong(41, value.getTotalPickup());
        statement.bindLong(42, value.getTotalDelivery());
        statement.bindLong(43, value.getTotalPacket());
        statement.bindLong(44, value.getTotalQuantity());
        final int _tmp_15 = value.isSupportReschedule() ? 1 : 0;
        statement.bindLong(45, _tmp_15);
        if (value.getRecipientName() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, value.getRecipientName());
        }
        statement.bindLong(47, value.getRemainingAddTime());
        if (value.getSenderName() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, value.getSenderName());
        }
        statement.bindLong(49, value.getTotalOtherTaskMe());
        final String _tmp_16 = proofPhotosConverter.fromTaskType(value.getOtherTaskMe());
        if (_tmp_16 == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, _tmp_16);
        }
        statement.bindLong(51, value.getRemainingAddTimeTask());
        if (value.getShipmentId() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, value.getShipmentId());
        }
        if (value.getExternalId() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, value.getExternalId());
        }
        // The WHERE placeholder gets the same getTaskId value as index 1. The update therefore
        // targets the row that already has this id and leaves taskId unchanged. When no row
        // matches, no row changes.
        statement.bindLong(54, value.getTaskId());
      }
    };
    // Has no placeholders and removes every row in the table.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CourierTask";
        return _query;
      }
    };
    // taskId is compared as an integer, and deleteById binds it with bindLong.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CourierTask WHERE taskId = ?";
        return _query;
      }
    };
    // Compares the raw stored text. A caller must pass exactly the string that the task type
    // converter writes into column 2.
    this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CourierTask WHERE taskType = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections. Adding to the returned list throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Empties the table in one transaction. The delete commits only when setTransactionSuccessful is
   * reached; if executeUpdateDelete throws, endTransaction rolls back and the rows stay.
   */
  @Override
  public void clearTasks() {
    // Room's guard against calling this blocking method from inside a suspending transaction. It
    // throws before any statement is acquired.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Release sits last, inside finally, so the cached statement is returned even when the
      // delete or the commit throws. Otherwise every later acquire would build a fresh statement.
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Deletes the row with this id inside its own transaction. An id with no row deletes nothing and
   * raises no error, because the count from executeUpdateDelete is not used.
   */
  @Override
  public void deleteById(final long taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // Bind indexes start at 1, as SQLite placeholders do.
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row whose stored taskType text equals the argument. For example, passing the
   * text the converter writes for one TaskType removes all tasks of that type in a single
   * statement.
   */
  @Override
  public void deleteByTaskName(final String taskType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and taskType = NULL is never true in SQL. So null deletes no
    // rows, not even rows whose taskType is NULL.
    if (taskType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByTypeStatement.release(_stmt);
    }
  }

  /**
   * Runs the interface's default replaceAllTasks body with this DAO as the receiver, inside one
   * transaction. Every write it makes through this object commits together at the outer
   * endTransaction, or rolls back together if it throws.
   */
  @Override
  public void replaceAllTasks(final List<CourierTask> tasks) {
    this.__db.beginTransaction();
    try {
      // Transactions opened by write methods of this class during the call nest inside this one,
      // so none of their changes are committed before the outer transaction ends.
      CourierTaskRepository.DefaultImpls.replaceAllTasks(this, tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same single-transaction wrapper as replaceAllTasks, around the default replaceDeliveryTasks
   * body.
   */
  @Override
  public void replaceDeliveryTasks(final List<CourierTask> tasks) {
    this.__db.beginTransaction();
    try {
      CourierTaskRepository.DefaultImpls.replaceDeliveryTasks(this, tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same single-transaction wrapper, around the default replacePickUpTasks body.
   */
  @Override
  public void replacePickUpTasks(final List<CourierTask> tasks) {
    this.__db.beginTransaction();
    try {
      CourierTaskRepository.DefaultImpls.replacePickUpTasks(this, tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the tasks in list order with insert-or-replace semantics and returns one row id per
   * task, in the same order. The whole batch is one transaction, so an exception on any task also
   * undoes the tasks written before it. An empty list gives an empty id list.
   */
  @Override
  public List<Long> insertAll(final List<? extends CourierTask> tasks) {
    __db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCourierTask.insertAndReturnIdsList(tasks);
      __db.setTransactionSuccessful();
      // The ids are computed before finally runs endTransaction, and that commit goes ahead
      // because setTransactionSuccessful has already run.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a cold Single. The query runs only when someone subscribes, on the subscribing thread
   * unless subscribeOn moves it, and it runs again for every new subscription. Rows come back in
   * no set order because the SQL has no ORDER BY.
   */
  @Override
  public Single<List<CourierTask>> getTasks() {
    final String _sql = "SELECT * FROM CourierTask";
    // Takes a pooled query holder with zero bind arguments. The holder goes back to the pool
    // through finalize below, not after each run, so resubscribing can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CourierTask>>() {
      @Override
      public List<CourierTask> call() throws Exception {
        // false skips copying the cursor into memory, and null means no cancellation signal is
        // passed. The cursor is closed in finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if any of the 53 names is missing from the result set.
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLimit");
          final int _cursorIndexOfTotalTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTimeLimit");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustomerPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerPhoneNumber");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfIsCOD = CursorUtil.getColumnIndexOrThrow(_cursor, "isCOD");
          final int _cursorIndexOfIsAllowCodReject = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowCodReject");
          final int _cursorIndexOfCodValue = CursorUtil.getColumnIndexOrThrow(_cursor, "codValue");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsReturnDO = CursorUtil.getColumnIndexOrThrow(_cursor, "isReturnDO");
          final int _cursorIndexOfGrossWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeight");
          final int _cursorIndexOfVolumeWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeWeight");
          final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
          final int _cursorIndexOfIsCodReject = CursorUtil.getColumnIndexOrThrow(_cursor, "isCodReject");
          final int _cursorIndexOfBundleList = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleList");
          final int _cursorIndexOfShipmentList = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentList");
          final int _cursorIndexOfTasksGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tasksGroup");
          final int _cursorIndexOfShipperHash = CursorUtil.getColumnIndexOrThrow(_cursor, "shipperHash");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfActualDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "actualDistance");
          final int _cursorIndexOfIsDedicated = CursorUtil.getColumnIndexOrThrow(_cursor, "isDedicated");
          final int _cursorIndexOfIsReschedule = CursorUtil.getColumnIndexOrThrow(_cursor, "isReschedule");
          final int _cursorIndexOfRescheduleAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduleAt");
          final int _cursorIndexOfHistoryDexReason = CursorUtil.getColumnIndexOrThrow(_cursor, "historyDexReason");
          final int _cursorIndexOfTotalPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPickup");
          final int _cursorIndexOfTotalDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDelivery");
          final int _cursorIndexOfTotalPacket = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPacket");
          final int _cursorIndexOfTotalQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQuantity");
          final int _cursorIndexOfIsSupportReschedule = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupportReschedule");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfRemainingAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingAddTime");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfTotalOtherTaskMe = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOtherTaskMe");
          final int _cursorIndexOfOtherTaskMe = CursorUtil.getColumnIndexOrThrow(_cursor, "otherTaskMe");
          final int _cursorIndexOfRemainingAddTimeTask = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingAddTimeTask");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          // The list is sized to the row count. An empty table gives an empty list, which the
          // Single still emits as a success, not an error.
          final List<CourierTask> _result = new ArrayList<CourierTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CourierTask _item;
            final long _tmpTaskId;
            // Primitive columns are read without an isNull check. A NULL stored there reads back
            // as 0.
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final TaskType _tmpTaskType;
            final String _tmp;
            // Nullable text is checked with isNull and passed to the converter as null. The
            // converter decides what a missing task type becomes.
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTaskType);
            }
            _tmpTaskType = taskTypeConverter.toTaskType(_tmp);
            final TaskStatus _tmpTaskStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTaskStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTaskStatus);
            }
            _tmpTaskStatus = taskStatusConverter.toTaskType(_tmp_1);
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final long _tmpTimeLimit;
            _tmpTimeLimit = _cursor.getLong(_cursorIndexOfTimeLimit);
            final long _tmpTotalTimeLimit;
            _tmpTotalTimeLimit = _cursor.getLong(_cursorIndexOfTotalTimeLimit);
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final EntityType _tmpEntityType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEntityType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEntityType);
            }
            _tmpEntityType = entityTypeConverter.toEntityType(_tmp_2);
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            final String _tmpBookingId;
            if (_cursor.isNull(_cursorIndexOfBookingId)) {
              _tmpBookingId = null;
            } else {
              _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
            }
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpCustomerPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfCustomerPhoneNumber)) {
              _tmpCustomerPhoneNumber = null;
            } else {
              _tmpCustomerPhoneNumber = _cursor.getString(_cursorIndexOfCustomerPhoneNumber);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            // quantity is read as an int even though it was bound with bindLong. A stored value
            // beyond the int range would be cut down to fit.
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final ProductType _tmpProductType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProductType);
            }
            _tmpProductType = productTypeConverter.toProductType(_tmp_3);
            final List<Product> _tmpProducts;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProducts)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfProducts);
            }
            // The product list is rebuilt from its text by the same converter instance that wrote
            // it.
            _tmpProducts = productsConverter.toTaskType(_tmp_4);
            // The isNull check keeps a missing coordinate null. Without it, getDouble on a NULL
            // column would return 0.0, which is a real position.
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final boolean _tmpIsCOD;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCOD);
            // Any non-zero integer reads as true: a stored 1 becomes true, and 0 or NULL becomes
            // false.
            _tmpIsCOD = _tmp_5 != 0;
            final boolean _tmpIsAllowCodReject;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAllowCodReject);
            _tmpIsAllowCodReject = _tmp_6 != 0;
            final double _tmpCodValue;
            // codValue and sort have no null path, so a NULL stored in either reads back as 0.0.
            _tmpCodValue = _cursor.getDouble(_cursorIndexOfCodValue);
            final double _tmpSort;
            _tmpSort = _cursor.getDouble(_cursorIndexOfSort);
            final boolean _tmpIsReturnDO;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsReturnDO);
            _tmpIsReturnDO = _tmp_7 != 0;
            final Double _tmpGrossWeight;
            if (_cursor.isNull(_cursorIndexOfGrossWeight)) {
              _tmpGrossWeight = null;
            } else {
              _tmpGrossWeight = _cursor.getDouble(_cursorIndexOfGrossWeight);
            }
            final Double _tmpVolumeWeight;
            if (_cursor.isNull(_cursorIndexOfVolumeWeight)) {
              _tmpVolumeWeight = null;
            } else {
              _tmpVolumeWeight = _cursor.getDouble(_cursorIndexOfVolumeWeight);
            }
            final String _tmpPin;
            if (_cursor.isNull(_cursorIndexOfPin)) {
              _tmpPin = null;
            } else {
              _tmpPin = _cursor.getString(_cursorIndexOfPin);
            }
            final boolean _tmpIsCodReject;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsCodReject);
            _tmpIsCodReject = _tmp_8 != 0;
            final List<TaskBundle> _tmpBundleList;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfBundleList)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBundleList);
            }
            // The bundle, shipment and group lists are each rebuilt by the converter that
            // flattened them in bind. A NULL column reaches the converter as null.
            _tmpBundleList = bundleListConverter.toTaskType(_tmp_9);
            final List<TaskBundleShipment> _tmpShipmentList;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfShipmentList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfShipmentList);
            }
            _tmpShipmentList = shipmentListConverter.toTaskType(_tmp_10);
            final List<TaskGroupMP> _tmpTasksGroup;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfTasksGroup)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfTasksGroup);
            }
            _tmpTasksGroup = tasksGroupConverter.toTaskType(_tmp_11);
            final String _tmpShipperHash;
            if (_cursor.isNull(_cursorIndexOfShipperHash)) {
              _tmpShipperHash = null;
            } else {
              _tmpShipperHash = _cursor.getString(_cursorIndexOfShipperHash);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Double _tmpActualDistance;
            if (_cursor.isNull(_cursorIndexOfActualDistance)) {
              _tmpActualDistance = null;
            } else {
              _tmpActualDistance = _cursor.getDouble(_cursorIndexOfActualDistance);
            }
            final boolean _tmpIsDedicated;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDedicated);
            _tmpIsDedicated = _tmp_12 != 0;
            final boolean _tmpIsReschedule;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsReschedule);
            _tmpIsReschedule = _tmp_13 != 0;
            final String _tmpRescheduleAt;
            if (_cursor.isNull(_cursorIndexOfRescheduleAt)) {
              _tmpRescheduleAt = null;
            } else {
              _tmpRescheduleAt = _cursor.getString(_cursorIndexOfRescheduleAt);
            }
            final HistoryDexReason _tmpHistoryDexReason;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfHistoryDexReason)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfHistoryDexReason);
            }
            // The reason is read as text and handed to toHistoryDexReason, the inverse of the call
            // made in bind.
            _tmpHistoryDexReason = historyDexReasonConverter.toHistoryDexReason(_tmp_14);
            final int _tmpTotalPickup;
            _tmpTotalPickup = _cursor.getInt(_cursorIndexOfTotalPickup);
            final int _tmpTotalDelivery;
            _tmpTotalDelivery = _cursor.getInt(_cursorIndexOfTotalDelivery);
            final int _tmpTotalPacket;
            _tmpTotalPacket = _cursor.getInt(_cursorIndexOfTotalPacket);
            final int _tmpTotalQuantity;
            _tmpTotalQuantity = _cursor.getInt(_cursorIndexOfTotalQuantity);
            final boolean _tmpIsSupportReschedule;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsSupportReschedule);
            _tmpIsSupportReschedule = _tmp_15 != 0;
            final String _tmpRecipientName;
            if (_cursor.isNull(_cursorIndexOfRecipientName)) {
              _tmpRecipientName = null;
            } else {
              _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
            }
            final int _tmpRemainingAddTime;
            _tmpRemainingAddTime = _cursor.getInt(_cursorIndexOfRemainingAddTime);
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final int _tmpTotalOtherTaskMe;
            _tmpTotalOtherTaskMe = _cursor.getInt(_cursorIndexOfTotalOtherTaskMe);
            final List<String> _tmpOtherTaskMe;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfOtherTaskMe)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfOtherTaskMe);
            }
            // otherTaskMe comes back as a list of strings through proofPhotosConverter.toTaskType.
            _tmpOtherTaskMe = proofPhotosConverter.toTaskType(_tmp_16);
            final int _tmpRemainingAddTimeTask;
            _tmpRemainingAddTimeTask = _cursor.getInt(_cursorIndexOfRemainingAddTimeTask);
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            // Arguments are passed by position, from taskId to externalId, in column order.
            // Reordering the CourierTask constructor's parameters without changing this call would
            // put values into the wrong fields.
            _item = new CourierTask(_tmpTaskId,_tmpTaskType,_tmpTaskStatus,_tmpCreatedAt,_tmpTimeLimit,_tmpTotalTimeLimit,_tmpEntityId,_tmpEntityType,_tmpInvoiceId,_tmpBookingId,_tmpFullName,_tmpAddress,_tmpPhoneNumber,_tmpCustomerName,_tmpCustomerPhoneNumber,_tmpNote,_tmpQuantity,_tmpProductType,_tmpProducts,_tmpLongitude,_tmpLatitude,_tmpIsCOD,_tmpIsAllowCodReject,_tmpCodValue,_tmpSort,_tmpIsReturnDO,_tmpGrossWeight,_tmpVolumeWeight,_tmpPin,_tmpIsCodReject,_tmpBundleList,_tmpShipmentList,_tmpTasksGroup,_tmpShipperHash,_tmpDistance,_tmpActualDistance,_tmpIsDedicated,_tmpIsReschedule,_tmpRescheduleAt,_tmpHistoryDexReason,_tmpTotalPickup,_tmpTotalDelivery,_tmpTotalPacket,_tmpTotalQuantity,_tmpIsSupportReschedule,_tmpRecipientName,_tmpRemainingAddTime,_tmpSenderName,_tmpTotalOtherTaskMe,_tmpOtherTaskMe,_tmpRemainingAddTimeTask,_tmpShipmentId,_tmpExternalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every exit, including when a converter or the constructor
          // throws partway through the rows.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this Callable is garbage collected. The holder
      // therefore stays reserved for as long as the Single might be subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts or replaces one task in its own transaction and returns the SQLite row id of the row
   * written. Calling it twice with the same task overwrites the row; the second call does not
   * fail.
   */
  @Override
  public long resolveId(final CourierTask item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCourierTask.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose taskId equals item.getTaskId(), in its own transaction. The affected
   * count that handle produces is not returned, so a task with no stored row goes unnoticed.
   */
  @Override
  public void delete(final CourierTask item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCourierTask.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
